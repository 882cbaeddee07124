/*
 * Holds one answer option of a question, and reports whether a correct-answer text came with it.
 */
package com.obrevel.sdk.download;

import ui.toast.StringUtil;

import java.io.Serializable;

public class AnswerBean implements Serializable {

    public int aid;
    public String answer;
    public String rightAnswer;

    public boolean haveRightAnswer() {
        return !StringUtil.isEmpty(this.rightAnswer);
    }
}
