/*
 * Runnable that opens another installed app by its package name through StringUtil.launchApp, with
 * the owning listener's activity as context.
 */
package app.screenshot.task;

import ui.toast.StringUtil;

public class DelayedOpenWechatRunnable implements Runnable {
    public final CopyWechatClickListener owner;

    public DelayedOpenWechatRunnable(CopyWechatClickListener owner) {
        this.owner = owner;
    }

    public void run() {
        StringUtil.launchApp(this.owner.activity, "com.tencent.mm");
    }
}
