/*
 * Holds one load's box list and recommended tasks, and picks the box to feature: the first
 * unclaimed one, or the last box when all are claimed.
 */
package com.obrevel.sdk.daily_sign;

import com.obrevel.sdk.home_page.TaskBean;

import java.util.ArrayList;

public class CylaTiaModelBean {
    public ArrayList<CylaTiaBoxBean> sign_list;
    public ArrayList<TaskBean> recommend_list;

    public boolean haveRecommendTask() {
        return this.recommend_list != null && !this.recommend_list.isEmpty();
    }

    /**
     * 获取当天最新的宝箱（或者已经领完）
     *
     * @return 当天新的宝箱（为空则宝箱全部领完）
     */
    public CylaTiaBoxBean getCurrentBox() {
        // Returns null when every box is claimed, and also when the list is empty.
        for (CylaTiaBoxBean tempBox : this.sign_list) {
            if (!tempBox.isGainedState())
                return tempBox;
        }
        return null;
    }

    /**
     * 获取当天最后一个宝箱
     *
     * @return 最后一个宝箱数据
     */
    public CylaTiaBoxBean getLastBox() {
        // Expects a non-empty sign_list; on an empty one size() - 1 is -1 and get throws.
        return this.sign_list.get(this.sign_list.size() - 1);
    }
}
