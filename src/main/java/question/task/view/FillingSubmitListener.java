/*
 * Checks a fill-in answer before submitting it: the task must be in progress, its app must have
 * been launched, no submit may be running and the answer must not be blank. Each failed check
 * posts a delayed update or shows a toast and stops; only when all pass is the answer sent through
 * requestTaskOf with both ids 0.
 */
package question.task.view;

import android.view.View;

import app.core.ApiClient;
import app.util.StringUtils;
import ui.toast.StringUtil;

public class FillingSubmitListener implements View.OnClickListener {

    public final QuestionTaskItemView owner;

    public FillingSubmitListener(QuestionTaskItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        String answer = owner.answerEdit.getText().toString();
        if(!owner.getTaskItem().isDoing()){
            // A task that is not in progress is refreshed only while isNoRemain is false;
            // otherwise the click does nothing.
            if(!owner.getTaskItem().isNoRemain()){
                owner.postUpdateDelayed();
            }
            return;
        }
        if(!owner.getTaskItem().haveLaunchedApp()){
            // While downloading, the toast says the answer is inside the named app and must be
            // installed and opened first; otherwise only a hint refresh is posted.
            if(QuestionTaskItemView.isDownloading(owner)){
                String tip = StringUtils.toBuilder("答案在").append(owner.getTaskItem().name).append("里,安装打开应用再答题").toString();
                ApiClient.showToast(tip);
            }else{
                owner.postRefreshHintDelayed();
            }
            return;
        }
        // A null submit button is treated as not running, so the check moves on to the
        // blank-answer test.
        if(owner.fillingSubmitButton != null && owner.fillingSubmitButton.running){
            owner.postRefreshDelayed();
            return;
        }
        if(StringUtil.isBlank(answer)){
            ApiClient.showToast("请输入答案后再提交");
            return;
        }
        QuestionTaskItemView.requestTaskOf(owner, 0,0, answer);
    }
}
