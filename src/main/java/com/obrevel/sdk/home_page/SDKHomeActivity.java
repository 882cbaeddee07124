/*
 * Shows the SDK's home screen and fills it with loaded data. onCreate builds the layout, puts a
 * header (tasks in progress, question list, category buttons, search) above the CPL ListView,
 * shows the spinner and starts the first load through SdkHttpHost. The public show*, bind* and
 * update* methods switch among the loading, error and content layouts and fill each section from
 * SdkHomeModelBean data. The extras set by createIntent (sdk_id, my_task) are read back from the
 * activity's intent, and onResume reloads only after the first load has finished.
 */
package com.obrevel.sdk.home_page;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.ObrevelSdkManager;
import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_search.SearchCPLActivity;
import com.obrevel.sdk.cpl_task.CplTaskBean;
import com.obrevel.sdk.cpl_task.CplTaskCategoryButton;
import com.obrevel.sdk.customer_service.CustomerServiceWebview;
import com.obrevel.sdk.customer_view.PartTransparentLayout;
import com.obrevel.sdk.my_task.MyTaskActivity;
import com.obrevel.sdk.user.UserInfo;
import com.obrevel.sdk.utils.HomeEntryBean;

import java.util.ArrayList;
import java.util.List;

import app.common.SdkBaseActivity;
import app.core.ApiClient;
import app.core.AppRuntime;
import app.cpl.task.ui.CplTaskListAdapter;
import app.dialog.CountDownCallback;
import app.image.ImageLoader;
import sdk.home.guide.CplCategoryClickListener;
import sdk.home.guide.DialogTaskClickListener;
import sdk.home.guide.EntryClickListener;
import sdk.home.guide.GuideShowRunnable;
import sdk.home.guide.RandomTaskClickListener;
import sdk.home.guide.NewUserGuideRunnable;
import sdk.home.guide.NoviceDialogDismissListener;
import sdk.home.guide.QuestionGuideRunnable;
import sdk.home.guide.RandomTaskRefreshListener;
import sdk.home.guide.SdkHttpHost;
import sdk.home.guide.TaskListAdapter;
import sdk.home.guide.OngoingTaskViewHolder;
import sdk.home.guide.TranslateAnimUpdater;
import ui.toast.StringUtil;

/**
 * The task SDK's home (ObrevelSdkManager.launch): the tasks in progress, the question and
 * screenshot tasks, the CPL list with its categories, the float and slide entries, the novice
 * reward dialog and the first-run guides. Loaded by SdkHttpHost; the error page retries.
 */
public class SDKHomeActivity extends SdkBaseActivity implements View.OnClickListener {

    public View loadingView, netErrLayout, successLayout, myTaskLayout, answerLayout;
    public TextView headRightButton;
    public ImageView floatView;
    public View slideView;
    public TextView slideTitle;
    public PartTransparentLayout partTransparentLayout;
    public ListView taskListView;
    public RecyclerView answerRecyclerView, myTaskRecyclerView;
    public LinearLayout categoryLayout;
    public TaskListAdapter answerAdapter = new TaskListAdapter();
    public OngoingTaskAdapter myTaskAdapter = new OngoingTaskAdapter();
    public CplTaskListAdapter cplAdapter = new CplTaskListAdapter();
    public SdkHttpHost homeHelper;
    /**
     * Null until showFloatEntry receives an entry; a tap on the float view does nothing while it
     * is null.
     */
    public HomeEntryBean floatEntry;
    /** The last home data bound; the search button searches its tasks. */
    public SdkHomeModelBean homeData;

    /**
     * The home for the host's user, or null when the SDK has no runtime (init never ran and no
     * SDK id was saved) or no user id is given.
     */
    public static Intent createIntent(Activity activity, String uid, String sdkId) {
        // Returns null instead of an Intent when init reports failure or uid is null or empty, so
        // callers must check the result before starting it; the user is recorded only after both
        // checks pass.
        if (!ObrevelSdkManager.init(activity.getApplication()) || StringUtil.isEmpty(uid)) {
            return null;
        }
        // The user id is recorded through UserInfo.initUserInfo before the Intent is returned.
        UserInfo user = new UserInfo();
        user.user_id = uid;
        UserInfo.initUserInfo(user);
        // sdk_id is stored as given, even when it is null.
        return new Intent(activity, SDKHomeActivity.class).putExtra("sdk_id", sdkId);
    }

    /** myTask: the home opens the user's tasks once loaded. */
    public static Intent createIntentWithTab(Activity activity, String uid, String sdkId, boolean myTask) {
        Intent intent = createIntent(activity, uid, sdkId);
        // Passes on the null from createIntent, so one check covers both factories.
        return intent == null ? null : intent.putExtra("my_task", myTask);
    }

    /** The head's right button opens customer service. */
    public static void initCustomerService(View view) {
        view.setVisibility(View.VISIBLE);
        // Each call sets a new listener, which opens customer service from the clicked view's
        // context.
        view.setOnClickListener(new CustomerServiceListener());
    }

    /** The novice reward dialog shows until it has been closed once. */
    public static boolean canShowNoviceDialog(Activity activity) {
        // Reads the default SharedPreferences; a missing key reads as false, so a new install
        // shows the dialog.
        return !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("obrevel_sdk_novice_dialog_showed", false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_sdk_home);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        loadingView = findViewById(R.id.loading_progressBar);
        netErrLayout = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);
        findViewById(R.id.fail_btn).setOnClickListener(this);
        headRightButton = findViewById(R.id.btn_head_layout_right);
        floatView = findViewById(R.id.iv_float);
        floatView.setOnClickListener(this);
        slideView = findViewById(R.id.layout_slide);
        slideTitle = findViewById(R.id.tv_slide_title);
        partTransparentLayout = findViewById(R.id.layout_part_transparent);
        taskListView = findViewById(R.id.lv_task);

        View header = View.inflate(this, R.layout.obrevel_sdk_home_header, null);
        myTaskLayout = header.findViewById(R.id.layout_my_task);
        myTaskRecyclerView = header.findViewById(R.id.rv_my_task);
        // The tasks in progress scroll horizontally; the answer list below uses a vertical layout.
        myTaskRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        myTaskRecyclerView.setAdapter(myTaskAdapter);
        answerLayout = header.findViewById(R.id.layout_answer);
        answerRecyclerView = header.findViewById(R.id.rv_answer);
        answerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        answerRecyclerView.setAdapter(answerAdapter);
        categoryLayout = header.findViewById(R.id.layout_category);
        header.findViewById(R.id.btn_search).setOnClickListener(this);
        // One header row, so CPL row i sits at list position i + 1 (CplTaskBean.position).
        taskListView.addHeaderView(header);
        taskListView.setAdapter(cplAdapter);

        homeHelper = new SdkHttpHost(this);
        // The spinner is shown before the first request, and the error or content layout replaces
        // it once the load answers.
        showLoading();
        homeHelper.load(false, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from a task's screen: the lists are reloaded behind the shown ones.
        if (homeHelper.loaded) {
            homeHelper.load(true, false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.maintab_activity_head_left_btn) {
            finish();
        } else if (id == R.id.fail_btn) {
            // A retry shows the spinner again before reloading; the second flag differs from the
            // one onCreate passes.
            showLoading();
            homeHelper.load(false, true);
        } else if (id == R.id.iv_float && floatEntry != null) {
            floatEntry.launch(this);
        } else if (id == R.id.btn_search && homeData != null) {
            SearchCPLActivity.launch(this, homeData.getAllTask(), homeData.recommend_list);
        }
    }

    /**
     * Each of these three methods shows exactly one of loading, error and content, and hides the
     * other two.
     */
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    public void showSuccessLayout() {
        loadingView.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    /** Opens the user's tasks once, when the home was started for them (launchMyTask). */
    public void autoOpenMyTask() {
        if (getIntent().getBooleanExtra("my_task", false)) {
            // The extra is removed so that a later call, for example after a reload, does not open
            // the list a second time.
            getIntent().removeExtra("my_task");
            MyTaskActivity.start(this);
        }
    }

    /** The question and screenshot tasks; disableSection(1) hides them. */
    public void bindTaskLists(SdkHomeModelBean data) {
        // Hidden when there are no such tasks or the runtime's disable value is 1; passing null
        // then empties the adapter.
        boolean show = data.haveAnswerTask() && ((AppRuntime) ApiClient.instance).getDisableSection() != 1;
        answerLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        answerAdapter.setTasks(show ? data.task_list : null);
    }

    /** The CPL list and a button per category; disableSection(2) hides them. */
    public void bindCplTasks(SdkHomeModelBean data) {
        // Kept even when the section is hidden, so search still works over all tasks.
        homeData = data;
        boolean show = data.haveCplTask() && ((AppRuntime) ApiClient.instance).getDisableSection() != 2;
        cplAdapter.tasks = show ? data.cpl_task_list : null;
        cplAdapter.notifyDataSetChanged();
        // Old buttons are removed first, so a reload does not add a second set.
        categoryLayout.removeAllViews();
        if (!show) {
            categoryLayout.setVisibility(View.GONE);
            return;
        }
        categoryLayout.setVisibility(View.VISIBLE);
        // One button per category bean, each with its own listener holding that bean and button.
        for (CplTaskBean bean : data.getCategory()) {
            CplTaskCategoryButton button = new CplTaskCategoryButton(this, bean);
            button.setOnClickListener(new CplCategoryClickListener(this, bean, button));
            categoryLayout.addView(button);
        }
    }

    /** The user's tasks in progress, above the lists. */
    public void updateMyTasks(ArrayList<TaskBean> tasks) {
        myTaskAdapter.tasks = tasks;
        myTaskAdapter.notifyDataSetChanged();
        // A null list and an empty list both hide the row.
        myTaskLayout.setVisibility(tasks == null || tasks.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void showFloatEntry(HomeEntryBean entry) {
        // Stored before the null check, so a null entry also clears the earlier one and float taps
        // stop working.
        floatEntry = entry;
        if (entry == null) {
            floatView.setVisibility(View.GONE);
            return;
        }
        floatView.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().display(entry.url, floatView);
    }

    /** The slide entry slides in from the right; a tap shows its novice reward dialog. */
    public void showSlideEntry(HomeEntryBean entry) {
        if (entry == null) {
            slideView.setVisibility(View.GONE);
            return;
        }
        slideView.setVisibility(View.VISIBLE);
        slideTitle.setText(entry.title);
        // The listener is replaced on each call, so a tap always acts on the latest entry.
        slideView.setOnClickListener(new EntryClickListener(this, entry));
        // Animates a fraction from 0 to 1 over 500 ms; TranslateAnimUpdater receives each update.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(500);
        animator.addUpdateListener(new TranslateAnimUpdater(this, animator));
        animator.start();
    }

    /**
     * After the lists: the novice reward dialog on the first visit, else the guides to the float
     * entry and the first task.
     */
    public void showHomeEntries(SdkHomeModelBean data) {
        // Priority order: the novice dialog comes first and nothing else is shown on that pass;
        // otherwise the float guide; otherwise the question guide, but only when that section is
        // visible.
        if (data.slideEntry != null && canShowNoviceDialog(this)) {
            showNoviceRewardDialog(data.slideEntry);
            return;
        }
        if (data.floatEntry != null) {
            // post queues the guide behind the current UI work, so it runs once the view has been
            // laid out.
            floatView.post(new GuideShowRunnable(this));
        } else if (answerLayout.getVisibility() == View.VISIBLE) {
            answerRecyclerView.post(new QuestionGuideRunnable(this));
        }
    }

    /**
     * The entry's reward with a task picked at random from it (another one on "换一个"); the button
     * takes the entry's task and opens it.
     */
    public void showNoviceRewardDialog(HomeEntryBean entry) {
        View view = View.inflate(this, R.layout.obrevel_novice_reward_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        ((TextView) view.findViewById(R.id.tv_title)).setText(entry.title);
        ((TextView) view.findViewById(R.id.tv_subtitle)).setText(entry.subTitle);
        ((TextView) view.findViewById(R.id.tv_reward)).setText(entry.reward);
        View taskLayout = view.findViewById(R.id.layout_task);
        ImageView icon = view.findViewById(R.id.iv_icon);
        TextView name = view.findViewById(R.id.tv_name);
        TextView taskSubtitle = view.findViewById(R.id.tv_task_subtitle);
        // initRandomTaskBean picks the task; when it returns null, the task row is hidden and
        // neither the tap nor the refresh listener is set.
        if (entry.initRandomTaskBean() != null) {
            ImageLoader.getInstance().display(entry.randomTaskBean.app_logo, icon);
            name.setText(entry.randomTaskBean.app_name);
            taskSubtitle.setText(entry.randomTaskBean.subtitle);
            taskLayout.setOnClickListener(new RandomTaskClickListener(this, entry));
            view.findViewById(R.id.btn_refresh).setOnClickListener(
                    new RandomTaskRefreshListener(this, entry, icon, name, taskSubtitle));
        } else {
            taskLayout.setVisibility(View.GONE);
        }
        TextView confirm = view.findViewById(R.id.btn_confirm);
        // An empty btnText keeps the button text from the layout.
        if (!StringUtil.isEmpty(entry.btnText)) {
            confirm.setText(entry.btnText);
        }
        confirm.setOnClickListener(new DialogTaskClickListener(this, entry, dialog));
        // The dismiss listener runs however the dialog closes, whether by button or by back.
        dialog.setOnDismissListener(new NoviceDialogDismissListener(this));
        dialog.show();
    }

    /** Points at the slide entry a moment after the novice dialog closed. */
    public void showPopupDelayed() {
        // The 500 ms delay lets the dialog close before the guide appears.
        slideView.postDelayed(new NewUserGuideRunnable(this), 500);
    }

    /** Opens customer service (initCustomerService). */
    public static class CustomerServiceListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            CustomerServiceWebview.launch(v.getContext());
        }
    }

    /** The tasks in progress: icon, name and the time left counting down. */
    public static class OngoingTaskAdapter extends RecyclerView.Adapter<OngoingTaskViewHolder> {
        public List<TaskBean> tasks;

        @Override
        public OngoingTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OngoingTaskViewHolder(View.inflate(parent.getContext(), R.layout.obrevel_home_my_task_item, null));
        }

        @Override
        public void onBindViewHolder(OngoingTaskViewHolder holder, int position) {
            holder.task = tasks.get(position);
            ImageLoader.getInstance().display(holder.task.app_logo, holder.icon);
            holder.name.setText(holder.task.app_name);
            // The text is set first so the row shows the time at once, before the first tick.
            holder.countdown.setText(StringUtil.formatSeconds(holder.task.remainTime));
            // Each bind restarts the countdown from the task's remainTime in 1,000 ms steps,
            // writing into this row through TimeLeft.
            holder.countdown.startCountDown(holder.task.remainTime, 1000, new TimeLeft(holder.countdown));
        }

        @Override
        public int getItemCount() {
            // A null list counts as no rows, so onBindViewHolder never runs against a null list.
            return tasks == null ? 0 : tasks.size();
        }
    }

    /** Writes the seconds left into the row's countdown. */
    public static class TimeLeft implements CountDownCallback {
        public final TextView view;

        public TimeLeft(TextView view) {
            this.view = view;
        }

        @Override
        public void onTick(int seconds) {
            view.setText(StringUtil.formatSeconds(seconds));
        }

        @Override
        public void onFinish() {
            // Shows zero explicitly, since the last tick may have left one second on screen.
            view.setText(StringUtil.formatSeconds(0));
        }
    }
}
