/*
 * Serializable question with an id, its text and a list of answer options that starts empty.
 */
package com.obrevel.sdk.download;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionBean implements Serializable {

    public int qid;
    public String question;
    public List<AnswerBean> answers = new ArrayList<>();
    /**
     * Letter labels A to F, one per option position, so at most six options get a label.
     */
    public static final String[] ANSWER_NO = {"A", "B", "C", "D", "E", "F"};

}
