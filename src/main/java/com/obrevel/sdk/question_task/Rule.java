/*
 * A pair of title and money text that can be passed as a Parcelable or stored through
 * Serializable.
 */
package com.obrevel.sdk.question_task;

import android.os.Parcel;
import android.os.Parcelable;

import question.task.view.RuleCreator;

import java.io.Serializable;

public class Rule implements Parcelable,Serializable {
    public String title;
    public String money_txt;

    public static final Creator<Rule> CREATOR = new RuleCreator();



    public Rule() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes title, then money_txt, and RuleCreator must read them back in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.money_txt);
    }

    public Rule(String title, String money_txt) {
        this.title = title;
        this.money_txt = money_txt;
    }

}
