/*
 * Parcelable holder for a stage number, a pending reward string and a list of Stage entries.
 * CREATOR rebuilds instances from a Parcel through a TaskRespCreator.
 */
package com.obrevel.sdk.question_task;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrevel.sdk.download.Stage;

import question.task.view.TaskRespCreator;

import java.util.List;

public class QTaskRespBean implements Parcelable{
    public int stage;
    public String pending_reward;
    public List<Stage> stages;

    public static final   Creator<QTaskRespBean> CREATOR = new TaskRespCreator();

    public static final int R = 0;
    public static final int E = 1;
    public static final int RR = 2;
    public static final int RE = 3;


    public QTaskRespBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes stage, then pending_reward, then stages. The creator must read them back in this same
     * order, or the fields shift.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.stage);
        dest.writeString(this.pending_reward);
        dest.writeList(this.stages);
    }

    public QTaskRespBean(int stage, String pending_reward, List<Stage> stages) {
        this.stage = stage;
        this.pending_reward = pending_reward;
        this.stages = stages;
    }
}
