/*
 * Static factory, and the only way outside this package to create an XZAdError.
 */
package com.welteno.model.data;

/**
 * Builds XZAdError values.
 */
public class XZErrorCode {
    public static XZAdError getErrorCode(String code, String platformCode, String platformMsg) {
        return new XZAdError(code, platformCode, platformMsg);
    }
}
