package app.core;

/**
 * The task SDK's module as the host sees it; ApiClient.instance is one.
 */
public interface SdkModule {
}
