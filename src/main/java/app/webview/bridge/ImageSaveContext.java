package app.webview.bridge;

/**
 * What an ImageSaveTask is created from; the task reads nothing from it.
 */
public class ImageSaveContext {
}
