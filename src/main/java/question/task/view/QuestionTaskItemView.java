/*
 * Renders one question task as a card: it binds a TaskManageTaskItem to icon, name, reward and day
 * labels, wires a download button through DownloadManager, and shows either a multiple-choice
 * question or a fill-in question with an image. setItem is the entry point; it makes this view the
 * item's callback and the download listener for the item's id, and detachTask undoes both, so the
 * two calls bracket each binding. Grabbing a task and submitting answers run on the shared
 * executor, while download state and delayed refreshes are posted to the main handler. The
 * dialogs, the guide overlay and the static ...Of accessors let the package's listener and task
 * classes drive this view.
 */
package question.task.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.customer_view.PartTransparentLayout;
import com.obrevel.sdk.download.AnswerBean;
import com.obrevel.sdk.download.DownloadTaskBean;
import com.obrevel.sdk.download.FillingQuestionBean;
import com.obrevel.sdk.download.QuestionBean;
import com.obrevel.sdk.download.Stage;
import com.obrevel.sdk.download.TaskManageTaskItem;
import com.obrevel.sdk.question_task.QuestionProgressBarView;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;
import com.obrevel.sdk.utils.HomeEntryBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.core.ApiClient;
import app.core.AppRuntime;
import app.dialog.AdDialogFactory;
import app.dialog.CommonDialog;
import app.dialog.CountDownCallback;
import app.download.chunk.DownloadClickHandler;
import app.download.chunk.DownloadManager;
import app.download.chunk.DownloadState;
import app.image.ImageLoader;
import app.task.receiver.InstalledCounter;
import ui.toast.DisplayHelper;
import ui.toast.StringUtil;
import app.util.StringUtils;

/**
 * Serves as its own click listener (only the rewards-detail button is handled), countdown callback
 * for the task timer and download listener, all on behalf of the single item held in taskItem.
 */
public class QuestionTaskItemView extends FrameLayout implements android.view.View.OnClickListener, CountDownCallback, DownloadManager.DownloadListener
{
    /**
     * Preference key; showTaskGuide draws the overlay only while this boolean reads false, which
     * is also the default when it is unset.
     */
    private static final String GUIDE_SHOW_KEY = "question_task_guide_task_manage_activity";

    /**
     * Created on the first grab request and reused afterwards; dismissFetchingDialog hides it but
     * never clears this field.
     */
    public AlertDialog fetchingDialog = null;
    public View itemView;
    public ImageView iconView;
    public TextView nameText;
    public TextView titleText;
    public TextView rewardText;
    public TextView rewardTotalText;
    public CountDownTextView remainTimeView;
    public ImageView noRemainIcon;
    public View titleLayout;
    public View rewardIcon;
    public TextView downloadButton;
    public ProgressBar downloadProgress;
    public QuestionProgressBarView questionProgressBar;
    public ViewGroup answerContainer;
    public TextView rightAnswerText;
    public EditText answerEdit;
    public CountDownTextView fillingSubmitButton;
    public View placeholderTop;
    public View placeholderBottom;
    public TextView dayLabel;
    public PartTransparentLayout highlightLayout;
    public View highlightAnchor;
    /**
     * Groups of the choice question on screen; showQuestion replaces the list with a single new
     * group each time. It stays null until the first choice question is shown, and the loops over
     * it sit in catch-all blocks that also absorb that null case.
     */
    public List<AnswerGroup> answerGroups;
    /**
     * Rebuilt by setDownBtn on every setItem; showInstallGuide writes its dialog slot and
     * detachTask clears it, so it must exist before the install guide is shown.
     */
    public DownloadState downloadHelper;
    public DownloadClickHandler downloadClickListener;
    /**
     * Read only as a gate in refreshRightAnswer: while it is null no right answer is displayed.
     */
    public QuestionTaskDetailActivity detailActivity;
    public boolean fillingFlag;
    /**
     * Supplies the Activity used for inflation and dialogs, and is asked to refresh when the task
     * countdown finishes.
     */
    public SignTaskHost host;
    public TaskManageTaskItem taskItem;

    /**
     * Model for one choice of a multiple-choice question, linking its row views, its AnswerBean,
     * its zero-based position, its question id and the group it belongs to.
     */
    class AnswerOption {
        public boolean selected = false;
        public TextView noText;
        public TextView answerText;
        public View answerLayout;
        public AnswerBean answer;
        public int index;
        public AnswerGroup group;
        public int questionId;
        public QuestionTaskItemView owner = QuestionTaskItemView.this;

        public AnswerOption() {
        }

        /**
         * Returns the row to the unselected look. Padding is read first and restored after
         * setBackgroundResource because setting a background drawable can replace the view's
         * padding with the drawable's own.
         */
        public void reset() {
            selected = false;
            int padLeft = answerLayout.getPaddingLeft();
            int padTop = answerLayout.getPaddingTop();
            int padRight = answerLayout.getPaddingRight();
            int padBottom = answerLayout.getPaddingBottom();
            answerLayout.setBackgroundResource(R.drawable.draw_answer_list_bg_normal);
            answerLayout.setPadding(padLeft, padTop, padRight, padBottom);
            noText.setBackgroundResource(R.mipmap.draw_answer_list_no_normal);
            answerText.setTextColor(getResources().getColor(R.color.question_answer_color));
            noText.setTextColor(getResources().getColor(R.color.question_option_color));
        }
    }

    /**
     * One question's options plus the container for the right-answer bubble; selectedOption holds
     * at most one chosen option and resetAnswerOptions clears it.
     */
    class AnswerGroup {
        public AnswerOption selectedOption = null;
        public List<AnswerOption> options = new ArrayList<>();
        public ViewGroup rightAnswerContainer;

        public AnswerGroup() {
        }

        /**
         * Adds a green bubble for each option whose AnswerBean reports a right answer. Because the
         * container is emptied before every add, only the last such option in list order stays
         * visible.
         */
        public void showRightAnswer() {
            for (AnswerOption option : options) {
                if (!option.answer.haveRightAnswer()) {
                    continue;
                }

                TextView tv = new TextView(getActivity());
                tv.setText(option.answer.rightAnswer);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(DisplayHelper.getInstance().dp(12), 0, DisplayHelper.getInstance().dp(12), 0);
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size 12 is in density-independent
                // pixels.
                tv.setTextSize(1, 12);
                tv.setTextColor(Color.parseColor("#ffffffff"));
                tv.setBackgroundResource(R.drawable.answer_tips_bubble_left_green);
                tv.setMaxLines(1);

                int width = FrameLayout.LayoutParams.WRAP_CONTENT;
                int height = DisplayHelper.getInstance().dp(28);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
                // The value passed to dp grows by 45 per row to line the bubble up with its
                // option: index 0 passes 35, index 2 passes (3 × 45) − 10 = 125.
                lp.setMargins(0, DisplayHelper.getInstance().dp((option.index + 1) * 45 - 10), 0, 0);

                option.group.rightAnswerContainer.removeAllViews();
                option.group.rightAnswerContainer.addView(tv, lp);
            }
        }
    }

    /**
     * Inflates the card straight into this FrameLayout; setItem must follow to fill it with data.
     */
    public QuestionTaskItemView(SignTaskHost host) {

        super(host.activity);
        this.host = host;
        LayoutInflater inflater = LayoutInflater.from(host.activity);
        inflateView(inflater, this);
    }

    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot true, inflate returns the container itself, so itemView is this view
        // rather than the layout's root.
        itemView = inflater.inflate(R.layout.obrevel_question_task_item_fragment, container, true);
        iconView = itemView.findViewById(R.id.iv_icon);
        highlightAnchor = itemView.findViewById(R.id.layout_high_light);
        noRemainIcon = itemView.findViewById(R.id.iv_icon_task_no_remain);
        titleText = itemView.findViewById(R.id.tv_title);
        rewardText = itemView.findViewById(R.id.tv_reward);
        rewardTotalText = itemView.findViewById(R.id.tv_reward_total);
        nameText = itemView.findViewById(R.id.tv_name);
        remainTimeView = itemView.findViewById(R.id.tv_remain_time);
        titleLayout = itemView.findViewById(R.id.layout_title);
        rewardIcon = itemView.findViewById(R.id.iv_reward_total);
        itemView.findViewById(R.id.download_layout);
        downloadButton = itemView.findViewById(R.id.download_btn);
        downloadProgress = itemView.findViewById(R.id.download_progress);
        questionProgressBar = itemView.findViewById(R.id.question_progress_bar);
        answerContainer = itemView.findViewById(R.id.container);
        placeholderTop = itemView.findViewById(R.id.view_placeholder1);
        placeholderBottom = itemView.findViewById(R.id.view_placeholder2);
        dayLabel = itemView.findViewById(R.id.symbol_day);
        highlightLayout = itemView.findViewById(R.id.layout_part_transparent);

        itemView.findViewById(R.id.btn_task_rewards_detail).setOnClickListener(this);
        ViewTreeObserver vto = itemView.getViewTreeObserver();
        // LayoutReadyListener receives global-layout callbacks for this view tree, starting from
        // its first layout pass.
        vto.addOnGlobalLayoutListener(new LayoutReadyListener(this));

        return itemView;
    }


    /**
     * taskItem is assigned before the null check, so passing null clears the bound item and leaves
     * the widgets as they were.
     */
    public void setItem(TaskManageTaskItem item) {

        taskItem = item;

        if (item == null)
            return;

        // These registrations route item callbacks and download events for this id back to this
        // view; detachTask clears both and belongs before binding another item or discarding the
        // view.
        getTaskItem().callBack = this;
        DownloadManager.getInstance().register(getTaskItem().id, this);

        ImageLoader.getInstance().display(
                ImageLoader.resolveUrl(item.image_thumb),
                iconView,
                ImageLoader.iconSize,
                ImageLoader.iconSize,
                false);

        nameText.setText(item.name);
        titleText.setText(item.title);
        rewardText.setText(item.today_reward);

        // Resets state a previous binding may have left: reward icon, title row, no-remain icon,
        // progress bar and button enabled flag.
        rewardIcon.setVisibility(View.GONE);
        titleLayout.setVisibility(View.VISIBLE);
        noRemainIcon.setVisibility(View.GONE);
        questionProgressBar.setVisibility(View.GONE);
        downloadButton.setEnabled(true);
        // isDayOne is tested first, so an item reporting both day flags shows the day-one label.
        if (item.isDayOne()) {
            dayLabel.setVisibility(View.VISIBLE);
            dayLabel.setText("第1天");
        } else if (item.isDayTwo()) {
            dayLabel.setVisibility(View.VISIBLE);
            dayLabel.setText("第2天");
        } else {
            dayLabel.setVisibility(View.GONE);
        }

        //加载默认样式
        titleLayout.setVisibility(View.GONE);
        // The default style then hides the title row and shows the total-reward icon, so the title
        // row ends up hidden whatever was set above.
        rewardIcon.setVisibility(View.VISIBLE);
        // The label is the fixed prefix followed by got_reward, e.g. got_reward "1.5" yields
        // "任务总奖励1.5".
        rewardTotalText.setText(StringUtils.toBuilder("任务总奖励").append(item.got_reward).toString());

        // The download button is wired before the not-doing branch, so that branch's text, enabled
        // state and progress are applied on top of the new handler.
        setDownBtn(getTaskItem().getDownloadTaskBean());

        // Items not in progress: with nothing remaining the button is disabled at progress 0 and
        // shows when tasks reopen (midnight when isNoRemainForever, otherwise the next hour);
        // otherwise progress is set to 100.
        if (!item.isDoing()) {
            if (item.isNoRemain()) {
                downloadProgress.setProgress(0);
                downloadButton.setEnabled(false);
                if (item.isNoRemainForever()) { //无任务
                    downloadButton.setText("明日00:00开始");
                } else {//时段性无任务
                    downloadButton.setText("下个整点开始");
                }
            } else {
                downloadProgress.setProgress(100);
            }
        }

        // currentQuestion indexes filling_questions or questions depending on isFillingTask; a
        // missing list or out-of-range index throws here and is swallowed, leaving the question
        // area unchanged, and the delayed FinishOnDismissListener post below still runs 200ms
        // later on the main handler.
        try {
            if (getTaskItem().isFillingTask) {
                showQuestionProgress(getTaskItem().filling_questions.size(), getTaskItem().currentQuestion);
                showFillingQuestion(getTaskItem().filling_questions.get(getTaskItem().currentQuestion));
            } else {
                showQuestionProgress(getTaskItem().questions.size(), getTaskItem().currentQuestion);
                showQuestion(getTaskItem().questions.get(getTaskItem().currentQuestion));
            }
        } catch (Exception e) {
        }

        ((AppRuntime) ApiClient.instance).getMainHandler().postDelayed(new FinishOnDismissListener(this), 200L);
    }

    public Activity getActivity() {
        return this.host.activity;
    }

    public TaskManageTaskItem getTaskItem() {
        return taskItem;
    }

    /**
     * Each post...Delayed method schedules its own runnable holding this view on the main handler
     * 200ms out, so it runs after the current main-thread message completes.
     */
    public void postRefreshDelayed() {
        ((AppRuntime) ApiClient.instance).getMainHandler().postDelayed(new EmptyClickListener(this), 200L);
    }

    public void postRefreshHintDelayed() {
        ((AppRuntime) ApiClient.instance).getMainHandler().postDelayed(new DelayedHintTask(this), 200L);
    }

    public void postUpdateDelayed() {
        ((AppRuntime) ApiClient.instance).getMainHandler().postDelayed(new DelayedAnswerTask(this), 200L);
    }

    /**
     * Draws the first-run guide: highlightAnchor is cut out of the overlay, a guide image is
     * placed under it, and a second image becomes a tap target. This method never writes
     * GUIDE_SHOW_KEY, so repeated calls redraw the guide while the flag is false.
     */
    public void showTaskGuide() {

        if (!ApiClient.getPreferences().getBoolean(GUIDE_SHOW_KEY, false)) {

            highlightLayout.reset();

            //答题所在的栏
            RectF rect = highlightLayout.addViewRect(highlightAnchor, true);
            PartTransparentLayout.Part mask = new PartTransparentLayout.Part(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_answer_1), DisplayHelper.getInstance().dp(260), DisplayHelper.getInstance().dp(150));
            highlightLayout.addPart(mask);
            // Only the bottom of this anchor rect is set, to the highlighted area's top plus its
            // height, i.e. its bottom edge, so the first image is placed relative to the bottom of
            // the highlighted bar.
            mask.anchorRect = new RectF(0, 0, 0, rect.top + highlightAnchor.getHeight());
            mask.align = Gravity.LEFT;
            // Centres the image: x is half of the screen width minus the same dp(260) value given
            // to the Part as its width.
            mask.x = (DisplayHelper.getInstance().getScreenWidth() - DisplayHelper.getInstance().dp(260)) / 2;
            mask.y = DisplayHelper.getInstance().dp(25);

            PartTransparentLayout.Part mask2 = new PartTransparentLayout.Part(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_btn_answer), DisplayHelper.getInstance().dp(120), DisplayHelper.getInstance().dp(44));
            highlightLayout.addPart(mask2);
            // The button image's position derives from the first image's computed x and drawn y,
            // so mask must be fully configured before these lines.
            mask2.x = (int) (mask.computeX() + DisplayHelper.getInstance().dp(140));
            mask2.y = (int) (mask.getDrawY() + DisplayHelper.getInstance().dp(18));

            // The tap region is built from mask2's computed and drawn coordinates, so it follows
            // wherever mask2 ended up; taps there go to GuideClickListener.
            PartTransparentLayout.ClickArea area = new PartTransparentLayout.ClickArea(mask2.computeX(), mask2.computeY(), mask2.getDrawX(), mask2.getDrawY(), new GuideClickListener(this));
            highlightLayout.addClickArea(area);

            highlightLayout.setVisibility(View.VISIBLE);
            highlightLayout.invalidate();
        }
    }

    /**
     * No widget is touched here; the state is posted to the main handler and applied there by
     * ProgressUpdater.
     */
    @Override
    public void onDownloadState(final DownloadState task) {
        ((AppRuntime) ApiClient.instance).getMainHandler().post(new ProgressUpdater(this, task));
    }

    @Override
    public void onTick(int time) {
        // time is formatted by formatSeconds as a count of seconds, and the label is recoloured
        // orange on every tick.
        String countDown = StringUtil.formatSeconds(time);
        remainTimeView.setTextColor(Color.parseColor("#f9a61a"));
        remainTimeView.setText("剩余时间:" + countDown);
    }

    @Override
    public void onFinish() {
        // When the task timer expires the host is asked to refresh with true.
        host.refresh(true);
    }

    @Override
    public void onClick(View v) {
        // Only the rewards-detail button reaches this branch; it opens the sub-task view with the
        // item's earned reward and timeline. Other ids are ignored.
        int id = v.getId();
        if (id == R.id.btn_task_rewards_detail) {
            ApiClient.openSubTask(getActivity(), getTaskItem().got_reward, getTaskItem().timeline);
        }
    }

    /**
     * Creates a fresh download state and click handler on each call, replacing the previous pair;
     * both get the "qget" tag. bean is dereferenced when the manufacturer check matches, so it
     * must not be null there.
     */
    public void setDownBtn(DownloadTaskBean bean) {

        downloadHelper = DownloadManager.createState(bean, "qget");
        // Exact, case-sensitive match on Build.MANUFACTURER; on a match both the bean and the
        // state are set to show the install hint dialog.
        if ("HUAWEI".equals(Build.MANUFACTURER)) {
            bean.setShowInstallHintDialog(true);
            downloadHelper.setShowInstallHint(true);
        }
        downloadHelper.title = "快速赚钱";
        downloadClickListener = new DownloadClickHandler(downloadHelper, downloadButton, downloadProgress, "qget");
        // For items where needRob is true, the lines below then set the fixed "快速赚钱" label and
        // full progress.
        downloadButton.setOnClickListener(downloadClickListener);

        // 加载默认样式
        if (getTaskItem().needRob()) {
            downloadButton.setText("快速赚钱");
            downloadProgress.setProgress(100);
        }

        // DownloadProgressListener receives the click handler's callbacks, and a
        // DownloadStateListener is also bound to the same button through ApiClient.bindClick.
        downloadClickListener.callback = new DownloadProgressListener(this);
        ApiClient.bindClick(downloadButton, new DownloadStateListener(this));
    }

    /**
     * The message is parsed as HTML, so markup in it is rendered rather than shown literally.
     */
    public final void showMessageDialog(String message) {

        CommonDialog dialog = new CommonDialog(getContext());
        dialog.subTitleView.setText(Html.fromHtml(message));
        dialog.setConfirmButton("知道了", new HideAndClickListener(this, dialog)).show();
    }

    /**
     * For size 1 or less nothing changes, so the bar keeps the GONE state set in setItem; progress
     * appears only for multi-question tasks.
     */
    public final void showQuestionProgress(int size, int currentQuestion) {

        if (size > 1) {
            questionProgressBar.setVisibility(View.VISIBLE);
            questionProgressBar.setProgress(size, currentQuestion);
        }
    }

    /**
     * Builds the choice UI: one AnswerGroup, one inflated row per answer labelled ANSWER_NO[i],
     * then swaps it into answerContainer. The answer count must not exceed ANSWER_NO's length, or
     * the label lookup throws.
     */
    public final void showQuestion(QuestionBean questionBean) {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.obrevel_question, answerContainer, false);

        final AnswerGroup option = new AnswerGroup();
        // Replacing the list drops any earlier group, so a selection on the previous question is
        // forgotten.
        answerGroups = new ArrayList<>();
        answerGroups.add(option);
        ((TextView) view.findViewById(R.id.question_title)).setText(StringUtils.toBuilder("问题:")
                .append(questionBean.question).toString());

        LinearLayout answerLay = (LinearLayout) view.findViewById(R.id.answers_lay);

        option.rightAnswerContainer = view.findViewById(R.id.container_right_answer);

        int ansNum = questionBean.answers.size();
        for (int i = 0; i < ansNum; i++) {

            inflater = LayoutInflater.from(getActivity());
            View contentView = inflater.inflate(R.layout.obrevel_answer, answerLay, false);

            final AnswerBean answerBean = questionBean.answers.get(i);
            final AnswerOption model = new AnswerOption();
            option.options.add(model);

            final int questionId = questionBean.qid;

            model.noText = (TextView) contentView.findViewById(R.id.question_answer_no_tv);
            model.noText.setText(QuestionBean.ANSWER_NO[i]);

            model.answerText = (TextView) contentView.findViewById(R.id.question_answer_tv);
            model.answerText.setText(answerBean.answer);

            model.group = option;
            model.answerLayout = contentView.findViewById(R.id.answer_lay);
            model.answer = answerBean;
            model.index = i;
            model.questionId = questionId;

            // AnswerClickListener gets the option model, and the same model is stored as the row's
            // tag.
            contentView.setOnClickListener(new AnswerClickListener(model));

            contentView.setTag(model);
            answerLay.addView(contentView);
        }

        // Runs once the group's options exist so bubbles land in this group's container; it does
        // nothing unless detailActivity is set and the item is in progress.
        refreshRightAnswer();

        // The old question is removed only after the new view is built; placeholders are shown for
        // choice questions and hidden for fill-in ones.
        answerContainer.removeAllViews();
        placeholderTop.setVisibility(VISIBLE);
        placeholderBottom.setVisibility(VISIBLE);
        answerContainer.addView(view);
    }

    /**
     * For fill-in tasks shows fillingTaskRightAnswer of the current question, hiding the label
     * when it is empty; for choice tasks asks every group to draw its bubbles.
     */
    public final void refreshRightAnswer() {
        if (detailActivity == null) return;
        if (getTaskItem().isDoing()) {
            if (getTaskItem().isFillingTask) {
                // rightAnswerText is assigned only in showFillingQuestion, so this branch depends
                // on that method having inflated its views first, as its own call order ensures.
                FillingQuestionBean bean = getTaskItem().filling_questions.get(getTaskItem().currentQuestion);
                if (!StringUtil.isEmpty(bean.fillingTaskRightAnswer)) {
                    rightAnswerText.setVisibility(View.VISIBLE);
                    rightAnswerText.setText(bean.fillingTaskRightAnswer);
                } else {
                    rightAnswerText.setVisibility(View.GONE);
                }
            } else {
                try {
                    // Any exception here, including a null answerGroups before a choice question
                    // was shown, is swallowed.
                    for (int i = 0; i < answerGroups.size(); i++) {
                        AnswerGroup option = answerGroups.get(i);
                        option.showRightAnswer();
                    }
                } catch (Exception E) {
                }
            }
        }
    }

    /**
     * Builds the fill-in UI: hint text, a tappable image, an answer field and a countdown submit
     * button. rightAnswerText, answerEdit and fillingSubmitButton are reassigned here, which is
     * why refreshRightAnswer and updateDownloadButton come after these lookups.
     */
    public final void showFillingQuestion(FillingQuestionBean questionBean) {

        // Unlike showQuestion, old content is cleared before the new layout is inflated.
        answerContainer.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.obrevel_filling_question, answerContainer, false);

        TextView question = (TextView) view.findViewById(R.id.tv_filling_question_hint);
        rightAnswerText = (TextView) view.findViewById(R.id.tv_right_answer);
        answerEdit = (EditText) view.findViewById(R.id.et_answer);
        ImageView qImageView = (ImageView) view.findViewById(R.id.iv);
        qImageView.setOnClickListener(new FillingImageClickListener(this, qImageView));

        question.setText(questionBean.fillingTaskHint);
        refreshRightAnswer();

        fillingSubmitButton = (CountDownTextView) view.findViewById(R.id.btn_filling_question_submit);
        fillingSubmitButton.setOnClickListener(new FillingSubmitListener(this));

        // The submit button is handed with the task item to ApiClient.bindSubmitButton, then
        // styled by updateDownloadButton according to whether the app has been launched.
        ApiClient.bindSubmitButton(fillingSubmitButton, getTaskItem());
        updateDownloadButton();

        ImageLoader.getInstance().display(
                ImageLoader.resolveUrl(questionBean.img),
                qImageView,
                ImageLoader.iconSize,
                ImageLoader.iconSize,
                false);

        placeholderTop.setVisibility(GONE);
        placeholderBottom.setVisibility(GONE);
        answerContainer.addView(view);
    }

    /**
     * With no dialog this only clears the field; afterwards installGuideDialog is always null.
     */
    public void dismissInstallGuide() {

        if (installGuideDialog != null) {
            installGuideDialog.dismiss();
        }
        installGuideDialog = null;
    }

    public AlertDialog installGuideDialog;

    /**
     * Acts only while InstalledCounter.installedNumber is zero, and at most once per day: today's
     * date from StringUtil.formatDate is compared with the one stored under
     * "install_guide_dialog_show".
     */
    public void showInstallGuide() {

        // 安装帮助弹窗
        if (InstalledCounter.installedNumber == 0) {

            SharedPreferences pres = PreferenceManager.getDefaultSharedPreferences(((AppRuntime) ApiClient.instance).application);
            String lastDate = pres.getString("install_guide_dialog_show", null);
            if (StringUtil.formatDate(System.currentTimeMillis()).equals(lastDate)) {
                return;
            }

            // The date is stored before the dialog is built, so the guide is not retried the same
            // day even if showing it fails.
            PreferenceManager.getDefaultSharedPreferences(((AppRuntime) ApiClient.instance).application).edit().putString("install_guide_dialog_show", StringUtil.formatDate(System.currentTimeMillis())).apply();

            dismissInstallGuide();
            installGuideDialog = new AlertDialog.Builder(getActivity()).create();
            // The dialog is shared with the current download state; detachTask later drops this
            // reference.
            downloadHelper.dialog = installGuideDialog;
            installGuideDialog.setCancelable(false);
            installGuideDialog.setCanceledOnTouchOutside(false);
            installGuideDialog.show();
            installGuideDialog.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.obrevel_install_guide_dialog, answerContainer, false));
            final CountDownTextView btnConfirm = (CountDownTextView) installGuideDialog.findViewById(R.id.btn_confirm);

            // The confirm button counts down 5 steps of 1000ms, with InstallGuideCountDownListener
            // receiving the ticks.
            btnConfirm.startCountDown(5, 1000, new InstallGuideCountDownListener(this, btnConfirm));
        }
    }

    /**
     * 重置选择
     */
    public final void resetAnswerOptions() {

        // Only groups with a selection are touched: the option's look is reset and the group's
        // selection cleared. A null answerGroups throws inside the try and is swallowed.
        try {
            for (int i = 0; i < answerGroups.size(); i++) {
                AnswerGroup group = answerGroups.get(i);
                if (group.selectedOption != null) {
                    group.selectedOption.reset();
                    group.selectedOption = null;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the non-cancelable fetching dialog first, then runs RequestGrabTask on the shared
     * executor so the request stays off the main thread.
     */
    public void startGrabTask() {

        showFetchingDialog();
        ((AppRuntime) ApiClient.instance).getExecutor().execute(new RequestGrabTask(QuestionTaskItemView.this));
    }

    public void showFetchingDialog() {

        // Built once; later calls only re-show the existing dialog when hidden. It is not
        // cancelable, so dismissFetchingDialog is what closes it.
        if (fetchingDialog == null) {
            View view = View.inflate(getContext(), R.layout.obrevel_task_fetching_layout, null);
            fetchingDialog = new AlertDialog.Builder(getActivity()).create();
            fetchingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            fetchingDialog.setCancelable(false);
            fetchingDialog.show();
            fetchingDialog.setContentView(view);
        } else if (!fetchingDialog.isShowing())
            fetchingDialog.show();
    }

    public void dismissFetchingDialog() {
        if (fetchingDialog != null) {
            fetchingDialog.dismiss();
        }
    }

    /**
     * Maps "ISSUCCESS": "407" shows a timeout message, "401" and "402" sold-out dialogs, "200"
     * success; any other value, including a missing one, toasts "MSG", or a network-error text
     * when that is empty.
     */
    public void handleGrabResult(Bundle responseBundle) {

        String code = responseBundle.getString("ISSUCCESS");
        if ("407".equals(code)) {
            showMessageDialog("该任务已超时");
        } else if ("401".equals(code)) {
            showHtmlDialog("哎呀，这个任务已被抢完，看看其他任务吧！");
        } else if ("402".equals(code)) {
            showHtmlDialog("哎呀，该时段这个任务已被抢完，看看其他任务吧！");
        } else if ("200".equals(code)){

            getTaskItem().setIsDoing();
            // expire_time is in seconds: 60 * 60 = 3600, matching the 60-minute limit in the
            // toast, and it is set before the countdown starts.
            getTaskItem().expire_time = 60 * 60;
            getTaskItem().startCountDown();

            ApiClient.showToast("任务已抢到，请在60分钟内完成答题");
            // A simulated tap on the download button starts the normal download flow right after a
            // successful grab.
            downloadButton.performClick();
        } else {

            String desc = responseBundle.getString("MSG");
            StringUtil.showToast(StringUtil.isEmpty(desc) ? "网络异常！" : desc);
        }
    }

    /**
     * Same pattern as showMessageDialog but built on the Activity, with HtmlConfirmListener also
     * receiving the dialog.
     */
    public final void showHtmlDialog(String message) {
        final CommonDialog dialog = new CommonDialog(getActivity());
        dialog.subTitleView.setText(Html.fromHtml(message));
        dialog.setConfirmButton("确定", new HtmlConfirmListener(this, dialog)).show();
    }

    /**
     * Builds a coloured hint from errorMsg, a joining phrase, the app name with "APP" appended and
     * a closing phrase, with only the app name in orange.
     */
    public final void showWrongAnswerDialog(String answerAppName, String errorMsg, String leftTry) {

        View view = View.inflate(((AppRuntime) ApiClient.instance).application, R.layout.obrevel_question_wrong_answer_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .create();
        TextView content = (TextView) view.findViewById(R.id.hint_text);

        answerAppName = answerAppName + "APP";
        String msg = errorMsg + "，答案就在";
        String msg2 = "里，要认真体验哦！";
        // Span offsets for errorMsg "答错了" and app "X": msg is errorMsg plus five characters, 8
        // long, so 0–3 and 3–8 are grey, 8–12 ("XAPP") orange and 12 to the end grey. errorMsg
        // must be non-null since its length is read.
        SpannableString ss = new SpannableString(msg + answerAppName + msg2);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), 0, errorMsg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), errorMsg.length(), msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#fc6e51")), msg.length(), msg.length() + answerAppName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), msg.length() + answerAppName.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(ss);

        // leftTry is inserted as given into the remaining-tries text.
        TextView leftTryText = ((TextView) view.findViewById(R.id.chance_times_tv));
        leftTryText.setText("（你还剩" + leftTry + "次答题机会！）");
        ((TextView) view.findViewById(R.id.ok_btn)).setOnClickListener(new WrongAnswerOkListener(this, dialog));

        view.findViewById(R.id.exit).setOnClickListener(new WrongAnswerExitListener(this, dialog));
        // The dialog is made non-cancelable, so back presses are ignored and only the two
        // listeners' buttons lead out.
        dialog.show();
        dialog.setContentView(view);
        dialog.setCancelable(false);
    }

    /**
     * Styles the fill-in submit button and hint: green with a prompt to try the app for
     * submitDelayTime seconds once haveLaunchedApp is true, grey otherwise. Before
     * showFillingQuestion these fields are null and the resulting exception is swallowed.
     */
    public void updateDownloadButton() {
        try {
            if (getTaskItem().haveLaunchedApp()) {
                fillingSubmitButton.setBackgroundResource(R.drawable.public_button_green);
                answerEdit.setHint("请先试玩" + getTaskItem().submitDelayTime + "秒再提交答案");
            } else {
                fillingSubmitButton.setBackgroundResource(R.drawable.public_button_gray);
                answerEdit.setHint("请输入阴影部分文字");
            }
        } catch (Exception E) {
        }
    }

    /**
     * Reverses setItem's registrations and drops the dialog reference held by the download state;
     * with no item bound it returns at once.
     */
    public void detachTask() {

        if (getTaskItem() == null)
            return;

        getTaskItem().callBack = null;
        DownloadManager.getInstance().unregister(getTaskItem().id);

        if (downloadHelper != null) {
            downloadHelper.dialog = null;
        }
    }

    /**
     * adStr is parsed with Gson into a HomeEntryBean only when non-empty (null otherwise) and
     * passed to the ad dialog; TaskDetailPostRunnable runs on dismiss. Malformed JSON makes
     * fromJson throw.
     */
    public final void showRewardDialog(String toastMsg, String title, List<Stage> stages, boolean continueType, boolean onlyStage, String adStr) {
        final int topIcon = R.mipmap.public_pop_top_money_icon;
        final String contentTips = "不要卸载,明天还可获取奖励哦~~";
        final String confirmTitle = "继续赚钱";

        HomeEntryBean b = null;
        if (!StringUtil.isEmpty(adStr)) {
            b = new Gson().fromJson(adStr, HomeEntryBean.class);
        }

        AdDialogFactory.createAdDialog(getActivity(), true, topIcon, toastMsg, title, contentTips,
                stages, true, false, b, confirmTitle, new RewardContinueListener(this),
                false, null, null)
                .setOnDismissListener(new TaskDetailPostRunnable(this));
    }

    // Static accessors used by the listener and task classes of this package.
    public static boolean isDownloading(QuestionTaskItemView view) {
        // Infers downloading from the button text: text ending in "%" (e.g. "45%") or containing
        // "连接中" counts as downloading.
        String value = view.downloadButton.getText().toString();
        return value.endsWith("%") || value.contains("连接中");
    }

    /**
     * True only while the guide overlay is VISIBLE.
     */
    public static boolean isHighlightVisible(QuestionTaskItemView view) {
        return view.highlightLayout.getVisibility() == VISIBLE;
    }

    public static void refreshRightAnswerOf(QuestionTaskItemView view) {

        view.refreshRightAnswer();
    }

    public static void showQuestionProgressOf(QuestionTaskItemView view, int size, int currentQuestion) {

        view.showQuestionProgress(size, currentQuestion);
    }

    public static void showFillingQuestionOf(QuestionTaskItemView view, FillingQuestionBean questionBean) {

        view.showFillingQuestion(questionBean);
    }

    public static void showQuestionOf(QuestionTaskItemView view, QuestionBean questionBean) {

        view.showQuestion(questionBean);
    }

    /**
     * Arguments are forwarded by position, so onlyMoney lands in continueType and finish in
     * onlyStage.
     */
    public static void showRewardDialogOf(QuestionTaskItemView view, String toast, String title, List stages,
                                           boolean onlyMoney, boolean finish, String ad) {

        view.showRewardDialog(toast, title, stages, onlyMoney, finish, ad);
    }

    public static void showWrongAnswerDialogOf(QuestionTaskItemView view, String appName, String errorMsg, String leftTry) {

        view.showWrongAnswerDialog(appName, errorMsg, leftTry);
    }

    public static void resetAnswerOptionsOf(QuestionTaskItemView view) {

        view.resetAnswerOptions();
    }

    /**
     * Prepares the activity through ApiClient, then runs OwnerHolder on the executor; its
     * constructor takes submitedAudio, timeout and answer in that order, unlike this method's
     * parameters.
     */
    public static void requestTaskOf(QuestionTaskItemView view, int timeout, int answer, String submitedAudio) {

        ApiClient.prepareActivity(view.getActivity());
        ((AppRuntime) ApiClient.instance).getExecutor().execute(new OwnerHolder(view, submitedAudio, timeout, answer));
    }

    public static void showMessageDialogOf(QuestionTaskItemView view, String message) {

        view.showMessageDialog(message);
    }
}
