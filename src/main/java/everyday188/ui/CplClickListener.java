/*
 * Click handler for a CPL list row: it opens the CPL task details screen when the bean reports a
 * CPL task, and the question task details screen otherwise, passing the bean's id either way.
 */
package everyday188.ui;

import android.view.View;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.everyday_188.CplBean;
import com.obrevel.sdk.everyday_188.Everyday188Activity;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;

public class CplClickListener implements View.OnClickListener {
    public final CplBean cpl;

    /**
     * The view holder argument is not kept; only the bean is stored.
     */
    public CplClickListener(Everyday188Activity.CplViewHolder holder, CplBean data) {

        cpl = data;
    }

    @Override
    public void onClick(View view) {
        if (cpl.isCplTask()) {
            CPLTaskDetailsActivity.start(view.getContext(), cpl.id);
        } else {
            QuestionTaskDetailActivity.start(view.getContext(), cpl.id);
        }
    }
}
