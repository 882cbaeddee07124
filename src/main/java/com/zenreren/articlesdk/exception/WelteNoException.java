/*
 * Checked exception for invalid SDK setup; getMessage returns the string given to the constructor.
 */
package com.zenreren.articlesdk.exception;

public class WelteNoException extends Exception {

    private String message;

    public WelteNoException(String message) {
        super(message);
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
