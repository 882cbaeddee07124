/*
 * Payload of the step info response: today's step count and its reward items.
 */
package com.dravanor.http.bean;

import java.util.List;

public class StepInfoBean {
    public int today_step;
    public List<StepInfoItem> items;
}
