/*
 * A timeline step that can be passed between components in two ways: as a Parcelable through
 * CREATOR, or through Java serialization.
 */
package com.obrevel.sdk.download;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One step of a task's timeline: its title, sub title and what the player must do.
 */
public class Stage implements Parcelable, Serializable {

    public String title;
    public String sub_title;
    public String operation_request;

    public Stage() {
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them; changing the order on
     * one side alone would put each value into the wrong field.
     */
    protected Stage(Parcel in) {
        title = in.readString();
        sub_title = in.readString();
        operation_request = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(sub_title);
        dest.writeString(operation_request);
    }

    @Override
    public int describeContents() {
        // Returns 0 because a stage holds only strings and no file descriptors.
        return 0;
    }

    public static final Creator<Stage> CREATOR = new Creator<Stage>() {
        @Override
        public Stage createFromParcel(Parcel in) {
            return new Stage(in);
        }

        @Override
        public Stage[] newArray(int size) {
            return new Stage[size];
        }
    };
}
