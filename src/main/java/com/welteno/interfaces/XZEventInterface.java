package com.welteno.interfaces;

/**
 * Download / deep-link listener of a native ad.
 */
public interface XZEventInterface {
}
