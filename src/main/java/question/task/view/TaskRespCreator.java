/*
 * Rebuilds a QTaskRespBean by reading stage, pending_reward and the stages list, in that order.
 * The list's elements are loaded with Stage's class loader so that Stage entries can be
 * unparceled.
 */
package question.task.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrevel.sdk.download.Stage;
import com.obrevel.sdk.question_task.QTaskRespBean;

public class TaskRespCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        QTaskRespBean resp = new QTaskRespBean();
        resp.stage = source.readInt();
        resp.pending_reward = source.readString();
        resp.stages = source.readArrayList(Stage.class.getClassLoader());
        return resp;
    }

    @Override
    public Object[] newArray(int size) {
        return new QTaskRespBean[size];
    }
}
