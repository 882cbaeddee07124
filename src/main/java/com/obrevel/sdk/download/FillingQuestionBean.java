/*
 * Serializable holder for one fill-in task: its hint, correct answer, id and image string.
 */
package com.obrevel.sdk.download;

import java.io.Serializable;

public class FillingQuestionBean implements Serializable {
    public String fillingTaskHint;
    public String fillingTaskRightAnswer;
    public String id;
    public String img;
}
