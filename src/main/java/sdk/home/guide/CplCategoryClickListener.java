package sdk.home.guide;

import android.view.View;

import com.obrevel.sdk.cpl_task.CplTaskBean;
import com.obrevel.sdk.cpl_task.CplTaskCategoryButton;
import com.obrevel.sdk.home_page.SDKHomeActivity;

import app.core.AppRuntime;
import app.core.ApiClient;

/**
 * Jumps the task list to the first row of a category, then selects the category button after a
 * delay.
 */
public class CplCategoryClickListener implements View.OnClickListener {
    public final CplTaskCategoryButton button;
    public final SDKHomeActivity activity;
    public final CplTaskBean bean;

    public CplCategoryClickListener(SDKHomeActivity activity, CplTaskBean bean, CplTaskCategoryButton button) {
        this.activity = activity;
        this.bean = bean;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        activity.taskListView.setSelection(bean.position);
        ((AppRuntime) ApiClient.instance).getMainHandler().postDelayed(new CategorySelectRunnable(this), 100L);
    }
}
