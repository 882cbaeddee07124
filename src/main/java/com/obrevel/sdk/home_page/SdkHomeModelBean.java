/*
 * Holds the home-page data: answer tasks, ongoing and recommended tasks, CPL tasks, two entry
 * beans and two strings. The CPL list mixes category items with ordinary tasks. getCategory picks
 * out the category items, while getAllTask merges task_list with the non-category CPL tasks,
 * converted to TaskBean by transformList.
 */
package com.obrevel.sdk.home_page;

import com.obrevel.sdk.cpl_task.CplTaskBean;
import com.obrevel.sdk.utils.HomeEntryBean;

import java.util.ArrayList;
import java.util.List;

public class SdkHomeModelBean {

    public String customer_service;
    public String obrevel_id;
    public ArrayList<TaskBean> ongoing_task_list;
    public ArrayList<TaskBean> task_list;
    public ArrayList<CplTaskBean> cpl_task_list;
    public HomeEntryBean slideEntry, floatEntry;
    public ArrayList<TaskBean> recommend_list;

    public boolean haveCplTask() {
        return cpl_task_list != null && !cpl_task_list.isEmpty();
    }

    public boolean haveAnswerTask() {
        return task_list != null && !task_list.isEmpty();
    }

    /**
     * Collects CPL entries whose isCategoryType() is true and sets each one's position to its
     * 1-based index in cpl_task_list; for example, a category at index 2 gets position 3. The
     * position is written onto the bean held in cpl_task_list itself. A null list throws inside
     * the try and yields an empty list.
     */
    public List<CplTaskBean> getCategory() {
        List<CplTaskBean> list = new ArrayList<>();

        try {
            for (int i = 0; i < cpl_task_list.size(); i++) {
                CplTaskBean bean = cpl_task_list.get(i);
                if (bean.isCategoryType()) {
                    bean.position = i + 1;
                    list.add(bean);
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Answer tasks come first, then converted CPL tasks; either list being null is skipped.
     */
    public ArrayList<TaskBean> getAllTask() {
        ArrayList<TaskBean> list = new ArrayList<>();
        if (task_list != null) {
            list.addAll(task_list);
        }
        if (cpl_task_list != null) {
            list.addAll(transformList(cpl_task_list));
        }
        return list;
    }

    /**
     * If an exception occurs partway through, the beans converted before it are still returned.
     */
    public List<TaskBean> transformList(ArrayList<CplTaskBean> list) {
        List<TaskBean> beans = new ArrayList<>();

        try {
            for (int i = 0; i < list.size(); i++) {
                CplTaskBean cplTaskBean = list.get(i);
                if (!cplTaskBean.isCategoryType()) {
                    beans.add(cplTaskBean.transform());
                }
            }
        } catch (Exception e) {
        }
        return beans;
    }
}
