/*
 * Rebuilds a Rule by reading title and then money_txt. The reads must follow the order in which
 * the two strings were written to the parcel.
 */
package question.task.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrevel.sdk.question_task.Rule;

public class RuleCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        Rule rule = new Rule();
        rule.title = source.readString();
        rule.money_txt = source.readString();
        return rule;
    }

    @Override
    public Object[] newArray(int size) {
        return new Rule[size];
    }
}
