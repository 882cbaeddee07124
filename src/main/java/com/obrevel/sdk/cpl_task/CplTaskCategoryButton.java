/*
 * Inflates the category button layout into this LinearLayout and shows the bean's category text;
 * the bean stays in a public field.
 */
package com.obrevel.sdk.cpl_task;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevel.sdk.R;

public class CplTaskCategoryButton extends LinearLayout {
    public CplTaskBean bean;

    public TextView tv_category;

    public CplTaskCategoryButton(Context context, CplTaskBean bean) {
        super(context);
        this.bean = bean;
        inflate(context, R.layout.obrevel_screenshot_game_task_category_btn, this);
        tv_category = findViewById(R.id.tv_category);
        tv_category.setText(bean.category);
    }
}
