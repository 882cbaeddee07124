/*
 * Stage label holder; QuestionProgressBarView sets only bottom.
 */
package com.obrevel.sdk.question_task;

public class RedPackageStage {
    public String top;
    public int red_package_size;
    public String bottom;
}
