/*
 * Runs one task upload and hands its result on. The uploaded file paths are taken from the
 * activity when run executes, not at construction. They go with the five strings to
 * dataModel.uploadTask, which returns a Bundle. A ResultPostRunnable holding that Bundle is then
 * posted to the main handler.
 */
package app.screenshot.task;

import android.os.Bundle;

import app.core.ApiClient;
import app.core.AppRuntime;

public class UploadTaskRunnable implements Runnable {
    public final String gameAccount;
    public final String gameId;
    public final String gameOrderNumber;
    public final String mobile;
    public final String playerName;
    public final ScreenshotTaskDetailsPresenter presenter;

    /**
     * Parameters are stored under other names in order: gameLogin as gameAccount, gameOrder as
     * gameOrderNumber, phoneNum as mobile, and gameName as playerName.
     */
    public UploadTaskRunnable(ScreenshotTaskDetailsPresenter presenter, String gameLogin, String gameId,String gameOrder,String phoneNum,String gameName) {
        this.presenter=presenter;
        this.gameAccount=gameLogin;
        this.gameId=gameId;
        this.gameOrderNumber=gameOrder;
        this.mobile=phoneNum;
        this.playerName=gameName;
    }

    @Override
    public void run() {
        Bundle result=this.presenter.dataModel.uploadTask(this.presenter.activity.collectUploadedPaths()
                ,gameAccount,gameId,gameOrderNumber,mobile,playerName);
        ((AppRuntime) ApiClient.instance).getMainHandler().post(new ResultPostRunnable(UploadTaskRunnable.this,result));

    }
}
