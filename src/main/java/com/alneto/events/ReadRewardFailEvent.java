/*
 * One constructor call sets the entry, the server's code and its message together. All three
 * fields stay public and can be reassigned.
 */
package com.alneto.events;

import com.alneto.http.bean.ReadTaskEnter;

/**
 * Posted when claiming the read reward of enterInfo failed, with the server's code and msg.
 */
public class ReadRewardFailEvent {
    public ReadTaskEnter enterInfo;
    public int code;
    public String msg;

    public ReadRewardFailEvent(ReadTaskEnter enterInfo, int code, String msg) {
        this.enterInfo = enterInfo;
        this.code = code;
        this.msg = msg;
    }
}
