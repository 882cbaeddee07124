package com.welteno.interfaces;

/**
 * Download-confirm info a platform hands over with a click.
 */
public interface XZNetworkConfirmInfo {
}
