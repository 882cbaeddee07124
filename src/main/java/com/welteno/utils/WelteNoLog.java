/*
 * Declares an empty class with no fields or methods.
 */
package com.welteno.utils;

public class WelteNoLog {
}
