/*
 * One selectable amount option with a today count and a total count. The checks below classify
 * these counts and decide whether the option can be chosen and paid for with gold.
 */
package com.valrevel.http.bean;

public class PayItem {
    public int coupon;
    public int gold;
    public int red_coin;

    public int id;
    public int today;
    public int total;

    public Float amount;
    public int type_id;

    public boolean selected;//这个控制UI显示

    //是否是算法生成的控制项
    public boolean isControllItem;
    //如果是算法生成的控制项 告诉UI已经被点过了
    public boolean isControllItemOpened;

    //------algo use-----------
    public boolean isHistoryMax(){
        return total <= 0;
    }

    public boolean isTodayMax(){
        return today <= 0 && total > 0;
    }

    public boolean notLimit(){
        return total == today && today >= 10;
    }
    public boolean limit(){
        return total == today && today < 10;
    }
    public boolean isTodayOk(){
        return total > today && today > 0;
    }
    public boolean isLessThenTen(){
        return today <= 10;
    }
    //------algo use-----------


    public boolean isCanSelect(){
        if(isHistoryMax()){
            return false;
        }
        if(isTodayMax()){
            return false;
        }
        if(notLimit()){
            return true;
        }
        if(limit()){
            return true;
        }
        if(isTodayOk()){
            return true;
        }
        return false;
    }

    /**
     * Explains why an item is blocked, checking the total-exhausted message first. Returns an
     * empty string when neither count is exhausted.
     */
    public String noticeStr(PayListData payListData){
        if(isHistoryMax()){
            return "该金额提现次数已用完";
        }
        if(isTodayMax()){
            return "该金额今日提现次数已用完";
        }
        return "";
    }

    /**
     * Applies the same count rule as isCanSelect, and also requires user_money to reach gold. With
     * gold 500, a user_money of 499 returns false.
     */
    public boolean isGetCashByGold(int user_money,int first_enter_time,int last_enter_time){
        if(isHistoryMax()){
            return false;
        }
        if(isTodayMax()){
            return false;
        }
        if(!notLimit() && !isTodayOk() && !limit()){
            return false;
        }
        if(user_money < gold){
            return false;
        }
        return true;
    }

}
