package app.screenshot.task;

/**
 * Holds guide keys and implements the empty marker interface ScreenshotTaskApi.
 */
public class GuideConstants implements ScreenshotTaskApi {
    /**
     * Static but not final, so any code can reassign this shared key.
     */
    public static String GUIDE_SCREENSHOT_TASK_STEP3 = "guide_screenshot_task_step3";
}
