/*
 * Maps the network name that a mediation reports to the platform name used elsewhere, and folds
 * aliases together: "pangle" and "csj" both give "csj", "gdt" gives "ylh", and "ks" or "kuaishou"
 * give "kwad".
 */
package com.welteno.define;

/**
 * Our platform name for a network name a mediation reports; null when unknown.
 */
public class AdNameType {
    public static String platformName(String networkName) {
        if (networkName == null) {
            return null;
        }
        // Case is folded first, so "Pangle" matches too, and names not listed reach default and
        // give null, just as null input does above.
        switch (networkName.toLowerCase()) {
            case "pangle":
            case "csj":
                return "csj";
            case "gdt":
            case "ylh":
                return "ylh";
            case "ks":
            case "kwad":
            case "kuaishou":
                return "kwad";
            case "sigmob":
                return "sigmob";
            case "baidu":
                return "baidu";
            case "gromore":
                return "gromore";
            default:
                return null;
        }
    }
}
