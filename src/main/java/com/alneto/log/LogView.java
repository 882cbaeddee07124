/*
 * Shows an on-screen log list inside a FrameLayout. Any thread can call print, which posts a
 * timestamped line to a main-looper Handler. The handler prepends the line to the full history and
 * rebuilds the displayed list through filterText, using the case-insensitive text in the tag
 * field. Tapping the title clears both lists. Tapping the copy view copies the displayed lines to
 * the clipboard through Utils.copyText.
 */
package com.alneto.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.xz.module.common.R;
import com.alneto.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LogView extends FrameLayout implements View.OnClickListener {

    private ListView mListView;
    private ArrayAdapter<String> mAdapter;
    private TextView mTitle;
    private TextView log_copy;
    /**
     * Backing list of the ArrayAdapter, holding the filtered subset of allList. It is cleared and
     * refilled in place and never reassigned, because the adapter holds this same list object.
     */
    private List<String> mLogList = new ArrayList<>();
    /**
     * Complete history with the newest entry at index 0; it is only changed inside mH, so every
     * change happens on the main thread.
     */
    private List<String> allList = new ArrayList<>();
    private static final int MSG_ADD_LOG = 1;
    private static final int MSG_CLEAR_LOG = 2;
    private String tagStr = "";
    private TextInputEditText tagInput;

    public LogView(Context context) {
        super(context);
        initView(context);
    }

    public LogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Setting the field's text fires the watcher, which stores a lowercased copy in tagStr; the
     * visible list is refiltered only when the next entry arrives.
     */
    public void setTAG(String tagge) {
        this.tagStr = tagge;
        if (tagInput != null) {
            tagInput.setText(tagge);
        }
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.view_log, this);
        mTitle = findViewById(R.id.log_title);
        tagInput = findViewById(R.id.tagInput);
        log_copy = findViewById(R.id.log_copy);
        mListView = findViewById(R.id.log_list);
        mTitle.setOnClickListener(this);
        log_copy.setOnClickListener(this);
        mAdapter = new ArrayAdapter<String>(context, R.layout.item_log, mLogList);
        mListView.setAdapter(mAdapter);
        tagInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tagStr = tagInput.getText().toString().toLowerCase();
            }
        });
        if (tagInput != null && !TextUtils.isEmpty(tagStr)) {
            tagInput.setText(tagStr);
        }
    }

    @Override
    public void onClick(View v) {
        // Clearing is posted through mH instead of done here, so it runs after any MSG_ADD_LOG
        // messages already in the queue.
        if (v.getId() == R.id.log_title) {
            mH.sendEmptyMessage(MSG_CLEAR_LOG);
        }
        if (v.getId() == R.id.log_copy) {
            // Copies only what is displayed, in its current order, and appends a newline after
            // every entry, including the last.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mLogList.size(); i++) {
                sb.append(mLogList.get(i) + "\n");
            }
            Utils.copyText(getContext(), sb.toString());
        }
    }

    public void print(String tag, String msg) {
        // The formatted line is the current time, tag and message separated by two spaces; the
        // list change itself waits until mH handles the message on the main looper.
        Message message = new Message();
        message.what = MSG_ADD_LOG;
        message.obj = Utils.getCurrentDateTime() + "  " + tag + "  " + msg;
        mH.sendMessage(message);
    }
    /**
     * Scratch list reused by filterText to gather matches before they replace mLogList.
     */
    List<String> tmp = new ArrayList<>();

    /**
     * An empty filter shows all of allList newest first. Otherwise matches are reversed so they
     * show oldest first; for example, filter "net" keeps "…  NetUtils  ok" because both sides are
     * lowercased before the substring test.
     */
    private void filterText() {
        tmp.clear();
        String nowtxt = tagInput.getText().toString().toLowerCase();
        mLogList.clear();
        if (TextUtils.isEmpty(nowtxt)) {
            mLogList.addAll(allList);
        } else {
            for (int i = 0; i < allList.size(); i++) {
                String temp = allList.get(i);
                if (temp.toLowerCase().indexOf(nowtxt) >= 0) {
                    tmp.add(temp);
                }
            }
            mLogList.addAll(tmp);
            Collections.reverse(mLogList);
        }
    }

    private final Handler mH = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ADD_LOG:
                    // newest entries are kept at the front, so drop the oldest from the end
                    if (allList.size() > 2000) {
                        // The check runs before the insert and only when the size is above 2000,
                        // so the history settles at 2001 entries: at 2001 one is dropped, then one
                        // is added.
                        allList.remove(allList.size() - 1);
                    }
                    String message = (String) msg.obj;
                    allList.add(0, message);
                    filterText();
                    break;
                case MSG_CLEAR_LOG:
                    allList.clear();
                    mLogList.clear();
                    break;
            }
            // Runs after either message so the ListView redraws from the changed mLogList.
            mAdapter.notifyDataSetChanged();
        }
    };
}
