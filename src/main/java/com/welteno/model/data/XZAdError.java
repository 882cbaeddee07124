/*
 * Immutable error value. Its constructor is package-private, so outside code builds it through
 * XZErrorCode.
 */
package com.welteno.model.data;

/**
 * An ad error: our code plus the platform's code and message.
 */
public class XZAdError {
    private final String code;
    private final String platformCode;
    private final String platformMsg;

    XZAdError(String code, String platformCode, String platformMsg) {
        this.code = code;
        this.platformCode = platformCode;
        this.platformMsg = platformMsg;
    }

    public String getFullErrorInfo() {
        // Null parts print as "null", e.g. "code:1,platformCode:null,platformMsg:null".
        return "code:" + code + ",platformCode:" + platformCode + ",platformMsg:" + platformMsg;
    }

    @Override
    public String toString() {
        return getFullErrorInfo();
    }
}
