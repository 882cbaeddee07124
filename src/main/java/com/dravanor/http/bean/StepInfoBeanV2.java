/*
 * Same as StepInfoBean, except that each item holds its reward as a nested object.
 */
package com.dravanor.http.bean;

import java.util.List;

public class StepInfoBeanV2 {
    public int today_step;
    public List<StepInfoItemV2> items;
}
