/*
 * Dismisses the install guide, then installs the downloaded APK only when the action label is the
 * "install to earn" text and the file at filePath exists. Any exception from these checks, such as
 * a null label or path, is caught and ignored.
 */
package question.task.view;

import android.view.View;

import java.io.File;

import ui.toast.StringUtil;

public class InstallCheckClickListener implements View.OnClickListener{
    public final InstallGuideCountDownListener holder;

    public InstallCheckClickListener(InstallGuideCountDownListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.owner.dismissInstallGuide();
        try{
            if(holder.owner.downloadHelper.actionText.equals("安装赚钱") && new File(holder.owner.downloadHelper.filePath).exists()){
                StringUtil.installApk(holder.owner.downloadHelper.filePath);
            }
        }catch (Exception e){
        }
    }
}
