/*
 * Handles a tap on an answer option, choosing the action from the owner's task item. When the task
 * is not doing and has remaining tasks, it schedules an update. When the app has been launched, it
 * selects the tapped option and sends the answer. While downloading, it shows a toast. Otherwise
 * it schedules a hint.
 */
package question.task.view;

import android.view.View;

import com.obrevel.sdk.R;

import app.core.ApiClient;
import app.util.StringUtils;

/**
 * 答案点击监听
 */

public class AnswerClickListener implements View.OnClickListener {
    /**
     * The option this listener was made for; its owner supplies the task state, while the option
     * acted on comes from the view's tag.
     */
    public final QuestionTaskItemView.AnswerOption holder;

    public AnswerClickListener(QuestionTaskItemView.AnswerOption item) {
        this.holder = item;
    }

    @Override
    public void onClick(View view) {
        if (!holder.owner.getTaskItem().isDoing()) {
            if (!holder.owner.getTaskItem().isNoRemain()) {
                try {
                    // Any failure while scheduling the update is ignored.
                    holder.owner.postUpdateDelayed();
                } catch (Exception ignored) {}
            }
        } else if (holder.owner.getTaskItem().haveLaunchedApp()) {
            // The tapped option comes from the view's tag, so the tag must hold an AnswerOption or
            // this cast throws.
            QuestionTaskItemView.AnswerOption h = (QuestionTaskItemView.AnswerOption)view.getTag();
            // Tapping an option that is already selected does nothing, so no second request is
            // sent.
            if (!h.selected) {
                // Only one option per group stays selected: the previous one is reset before this
                // one takes its place.
                QuestionTaskItemView.AnswerOption current = h.group.selectedOption;
                if (current != null) {
                    current.reset();
                }

                h.group.selectedOption = h;
                h.selected = true;
                h.answerText.setTextColor(h.owner.getResources().getColor(R.color.question_answer_color_pressed));
                h.noText.setTextColor(h.owner.getResources().getColor(R.color.question_option_color_pressed));
                // Padding is saved because setBackgroundResource can replace it with the
                // drawable's padding; it is restored right after the new background is set.
                int paddingLeft = h.answerLayout.getPaddingLeft();
                int paddingTop = h.answerLayout.getPaddingTop();
                int paddingRight = h.answerLayout.getPaddingRight();
                int paddingBottom = h.answerLayout.getPaddingBottom();
                h.answerLayout.setBackgroundResource(R.drawable.draw_answer_list_bg_pressed);
                h.answerLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                h.noText.setBackgroundResource(R.mipmap.draw_answer_list_no_pressed);
                // Sends the owner, the question id and the chosen answer id.
                QuestionTaskItemView.requestTaskOf(h.owner, h.questionId, h.answer.aid, null);
            }
        } else if (QuestionTaskItemView.isDownloading(holder.owner)) {
            ApiClient.showToast(StringUtils.toBuilder("答案在")
                    .append(holder.owner.getTaskItem().name)
                    .append("里,安装打开应用再答题").toString());
        } else {
            try {
                // Any failure while scheduling the hint is ignored.
                holder.owner.postRefreshHintDelayed();
            } catch (Exception ignored) {}
        }

    }
}
