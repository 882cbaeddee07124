/*
 * Holds three task lists. Each have method returns true only when its list is non-null and
 * non-empty, and bindData uses these to decide which tabs and sections to show.
 */
package com.obrevel.sdk.my_task;

import com.obrevel.sdk.home_page.TaskBean;

import java.util.ArrayList;

public class MyTaskModelBean  {
    public ArrayList<TaskBean> task_list;
    public ArrayList<TaskBean> cpl_list;
    public ArrayList<TaskBean> recommend_list;

    public boolean haveCplTask() {
        return cpl_list != null && !cpl_list.isEmpty();
    }

    public boolean haveRecommendTask() {
        return recommend_list !=null && !recommend_list.isEmpty();
    }

    public boolean haveAnswerTask(){
        return task_list !=null && !task_list.isEmpty();
    }

}
