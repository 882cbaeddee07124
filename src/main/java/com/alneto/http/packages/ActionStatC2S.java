package com.alneto.http.packages;

import com.alneto.http.bean.ReqBaseBean;
import com.alneto.http.bean.ActionStatBean;

import java.util.List;

/**
 * Action log upload: the events of one page.
 */
public class ActionStatC2S extends ReqBaseBean {
    public String action_type;
    public String page;
    public List<ActionStatBean> events;
}
