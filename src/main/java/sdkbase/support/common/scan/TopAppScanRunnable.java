/*
 * Each run reads the top package once. It then either stops or posts itself again one second later
 * on the service's handler.
 */
package sdkbase.support.common.scan;

import com.obrevel.sdk.download.TopApplicationScanService;
import com.obrevel.sdk.service.GetTopTaskService;

/**
 * The scan service's poll, once a second: counts the seconds its target app is the top task; a
 * GetTopTaskService ends once the task's run time is reached.
 */
public class TopAppScanRunnable implements Runnable {
    public final TopApplicationScanService service;

    public TopAppScanRunnable(TopApplicationScanService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // top stays null when the read throws, and a null top never matches the target.
        String top = null;
        try {
            top = TopApplicationScanService.getTopPackageName(service);
        } catch (RuntimeException e) {
            // no running task to read
        }
        if (service.targetPackageName.equals(top)) {
            // A static flag shared by all scan services; nothing here sets it back.
            TopApplicationScanService.scanning = true;
            TopApplicationScanService.incrementTickCount(service);
        }
        // Checked after counting. With needRunTime 30, the 30th matching second ends the loop.
        if (service instanceof GetTopTaskService
                && TopApplicationScanService.getTickCount(service) >= ((GetTopTaskService) service).needRunTime) {
            ((GetTopTaskService) service).onRunTimeReached();
            // Returning without a repost ends the polling; any other service reposts on every
            // tick.
            return;
        }
        TopApplicationScanService.getHandler(service).postDelayed(this, 1000);
    }
}
