package app.screenshot.task;

/**
 * Holds guide keys.
 */
public class GuideConstants {
    /**
     * Static but not final, so any code can reassign this shared key.
     */
    public static String guideKey = "guide_screenshot_task_step3";
}
