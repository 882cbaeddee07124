/*
 * Lets a user search, by app name, a task list passed in through an Intent, and keeps recent
 * keywords between sessions. launch packs the task and recommend lists into the Intent. onCreate
 * reads them back, wires the views and loads the saved keyword history from default shared
 * preferences. finish writes up to five keywords back as one comma-joined string. A search click
 * moves the keyword to the front of keyHistory, redraws the history chips, rebuilds searchResults
 * through filterTasks and addResult, and then shows either the result list or the empty view; the
 * clear button brings the history container back.
 */
package com.obrevel.sdk.cpl_search;

import sdk.home.guide.TaskListAdapter;
import ui.toast.StringUtil;
import ui.toast.DisplayHelper;
import app.common.SdkBaseActivity;
import app.core.ApiClient;
import app.util.StringUtils;
import app.search.SearchTaskAdapter;
import sdkcore.module.common.search.SearchTextWatcher;
import app.search.SearchCplClickListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.home_page.TaskBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchCPLActivity extends SdkBaseActivity implements View.OnClickListener {
    /**
     * searchResults starts as an empty list, while taskList and recommendList stay null until
     * onCreate reads the Intent extras.
     */
    public ArrayList<TaskBean> taskList, searchResults = new ArrayList<>(), recommendList;
    public EditText searchInput;
    public View clearButton, searchButton, emptyView;
    public TextView emptyTitle;
    public RecyclerView resultRecycler, recommendRecycler;
    public TaskListAdapter resultAdapter = new TaskListAdapter();
    /**
     * Ordered newest first; onCreate may replace it with the saved list, and only its first five
     * entries are shown or saved.
     */
    public List<String> keyHistory = new ArrayList<>();
    public ViewGroup historyContainer;

    /**
     * 启动高额CPL搜索界面
     *
     * @param context       上下文
     * @param taskList      任务列表
     * @param recommendList 推荐列表
     */
    public static void launch(Context context,
                              ArrayList<TaskBean> taskList,
                              ArrayList<TaskBean> recommendList) {
        // This path never opens the activity with an empty or null task list, though recommendList
        // may still be null.
        if (taskList == null || taskList.isEmpty())
            return;
        Intent it = new Intent(context, SearchCPLActivity.class);
        // Both lists go in as Serializable extras and are read back under the same keys in
        // onCreate.
        it.putExtra("task_list", taskList);
        it.putExtra("recommend_list", recommendList);
        context.startActivity(it);
    }

    @Override
    public void finish() {
        super.finish();
        String value = "";
        // Appends at most five keywords, each followed by a comma, e.g. [game, card] gives
        // "game,card,"; the substring then drops the last comma before saving.
        for (int i = 0; i < keyHistory.size() && i < 5; i++) {
            value = StringUtils.toBuilder(value).append(keyHistory.get(i)).append(",").toString();
        }
        // An empty history writes nothing, so a previously saved value stays as it was.
        if (!StringUtil.isEmpty(value))
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString("cpl_search_key_history", value.substring(0, value.length() - 1)).apply();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_finish) {
            finish();
        } else if (id == R.id.btn_clear) {
            // Clearing the input returns to the history view and hides both the empty view and the
            // results.
            searchInput.setText(null);
            historyContainer.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            resultRecycler.setVisibility(View.GONE);
        } else if (id == R.id.btn_search) {
            String keyword = searchInput.getText().toString();
            if (StringUtil.isEmpty(keyword)) {
                ApiClient.showToast("请输入搜索关键词");
                return;
            }
            historyContainer.setVisibility(View.GONE);
            // Removing before inserting at index 0 keeps each keyword once and moves a repeated
            // search to the front, e.g. [a, b] searched for b gives [b, a].
            keyHistory.remove(keyword);
            keyHistory.add(0, keyword);
            // The chips are redrawn while the container is hidden, so the new order shows the next
            // time clear makes it visible.
            renderKeyHistory();
            filterTasks(keyword);
            if (searchResults == null || searchResults.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                resultRecycler.setVisibility(View.GONE);
                // With no match, the result list is hidden and the keyword is echoed in the
                // empty-view title.
                emptyTitle.setText("未找到“" + keyword + "”相关的高额任务哦");
                return;
            }
            emptyView.setVisibility(View.GONE);
            resultRecycler.setVisibility(View.VISIBLE);
            resultAdapter.setTasks(searchResults);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout
                .obrevel_activity_search_c_p_l);
        StringUtil.setStatusBarColor(this, R.color.pure_white);
        StringUtil.setLightStatusBar(this, true);

        searchInput = findViewById(R.id.et);
        clearButton = findViewById(R.id.btn_clear);
        searchButton = findViewById(R.id.btn_search);
        resultRecycler = findViewById(R.id.obrevel_rv_result);
        recommendRecycler = findViewById(R.id.rv_recommend);
        emptyView = findViewById(R.id.empty_view);
        emptyTitle = findViewById(R.id.tv_empty_title);
        historyContainer = findViewById(R.id.container_key_history);
        findViewById(R.id.btn_finish).setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // The unchecked casts rely on launch having stored ArrayList extras under these keys.
        taskList = (ArrayList<TaskBean>) getIntent().getSerializableExtra("task_list");
        recommendList = (ArrayList<TaskBean>) getIntent().getSerializableExtra("recommend_list");

        resultRecycler.setLayoutManager(new LinearLayoutManager(this));
        resultRecycler.setAdapter(resultAdapter);

        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        // Recommendations sit in a four-column grid, separate from the search results.
        recommendRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        recommendRecycler.setAdapter(new SearchTaskAdapter().setTasks(recommendList));

        // History is one comma-joined string in the format finish writes, so split restores the
        // newest-first order.
        String keyHistoryString = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("cpl_search_key_history", "");
        if (!StringUtil.isEmpty(keyHistoryString)) {
            String[] keywords = keyHistoryString.split(",");
            // Wrapped in a new ArrayList because Arrays.asList returns a fixed-size list, and the
            // search step removes from and inserts into keyHistory.
            keyHistory = new ArrayList<>(Arrays.asList(keywords));
        }
        renderKeyHistory();
    }

    /**
     * Builds the results in two passes, exact app_name matches first and then substring matches,
     * with addResult dropping repeats. For example, names [Gopher, Go] and the word Go give [Go,
     * Gopher]. Matching is case sensitive.
     */
    public void filterTasks(String word) {
        /*
         *   优先显示app名称相同的，再是跟app_name有交集的
         * */
        searchResults.clear();
        for (TaskBean task : taskList)
            if (task.app_name.equals(word))
                addResult(task);
        for (TaskBean task : taskList)
            if (task.app_name.contains(word))
                addResult(task);
    }

    /**
     * Rebuilds the chips from scratch, one TextView per keyword, and gives each one a
     * SearchCplClickListener built from this activity and its word.
     */
    public void renderKeyHistory() {
        historyContainer.removeAllViews();
        int i = 0;
        for (String word : keyHistory) {
            // The counter is incremented before the test, so the sixth keyword ends the loop.
            if (++i > 5)
                break;
            TextView textView = new TextView(this);
            textView.setPadding(DisplayHelper.getInstance().dp(13.0F),
                    DisplayHelper.getInstance().dp(4.0F),
                    DisplayHelper.getInstance().dp(13.0F),
                    DisplayHelper.getInstance().dp(4.0F));
            textView.setTextColor(Color.parseColor("#555555"));
            textView.setBackgroundResource(R.drawable.round_f6f6f6);
            // -2 is LayoutParams.WRAP_CONTENT for both width and height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.leftMargin = DisplayHelper.getInstance().dp(4.0F);
            params.topMargin = DisplayHelper.getInstance().dp(15.0F);
            params.rightMargin = DisplayHelper.getInstance().dp(4.0F);
            params.bottomMargin = DisplayHelper.getInstance().dp(15.0F);
            textView.setLayoutParams(params);
            textView.setText(word);
            textView.setOnClickListener(new SearchCplClickListener(this, word));
            historyContainer.addView(textView);
        }
    }

    /**
     * Repeats are found by a linear scan on task_id equality, so two tasks sharing an id count as
     * one result.
     */
    public void addResult(TaskBean task) {
        boolean exist = false;
        for (TaskBean result : searchResults)
            if (result.task_id.equals(task.task_id)) {
                exist = true;
                break;
            }
        if (!exist)
            searchResults.add(task);
    }
}
