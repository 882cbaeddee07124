/*
 * Shows the user's withdrawal records in a dialog, loading them page by page into one list.
 * initWidget builds the list and the end-of-list scroll listener, and processLogic asks for the
 * first page. Every request goes through loadNextPage, which appends each answer's items to what
 * the adapter already holds. page counts the pages loaded so far and maxPage is the last page the
 * server reported, while loading keeps only one request in flight.
 */
package com.valrevel.widget.record;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import com.alneto.base.BaseActivityDialog;
import com.alneto.utils.LogUtils;
import com.alneto.utils.RxUtils;
import com.alneto.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrevel.ValreVel;
import com.valrevel.http.bean.PayHistoryItem;
import com.valrevel.http.packages.ValreVelHistoryC2S;
import com.valrevel.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录: the user's withdrawals (/pay/history2), a page at a time; the next page loads when the
 * list is scrolled to its end.
 */
public class PayRecordDialog extends BaseActivityDialog {
    private static final String TAG = "PayRecordDialog";
    private RecyclerView record_list;
    private View tv_record_empty;
    private RecordAdapter adapter;
    /**
     * Pages loaded so far; 0 means nothing is loaded yet, so the first request asks for page 1.
     */
    private int page = 0;
    /**
     * Starts at 1 so the first request gets past the guard in loadNextPage, and is replaced by the
     * server's max_page after each successful answer.
     */
    private int maxPage = 1;
    /**
     * True while a request is in flight; both the success and the error path clear it.
     */
    private boolean loading;

    public static void showDialog() {
        show(PayRecordDialog.class);
    }

    @Override
    protected int getContentId() {
        return R.layout.dialog_pay_record;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        record_list = findViewById(R.id.record_list);
        tv_record_empty = findViewById(R.id.tv_record_empty);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        adapter = new RecordAdapter(new ArrayList<>());
        record_list.setLayoutManager(new LinearLayoutManager(this));
        record_list.setAdapter(adapter);
        record_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false when the list can't move further down, meaning
                // its end is shown; onScrolled fires many times, and the loading guard in
                // loadNextPage ignores the repeats.
                if (!recyclerView.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        loadNextPage();
    }

    private void loadNextPage() {
        // Example: after two pages with max_page 2, page is 2 and no further request goes out.
        if (loading || page >= maxPage) {
            return;
        }
        loading = true;
        ValreVelHistoryC2S c2s = new ValreVelHistoryC2S();
        // page only advances when an answer succeeds, so a page that failed is asked for again on
        // the next scroll to the end.
        c2s.page = page + 1;
        addDisposable(ValreVel.getRemoteApi().payHistory(c2s).compose(RxUtils::toSimpleSingle).subscribe(res -> {
            loading = false;
            if (res.code == 0) {
                page = c2s.page;
                maxPage = res.data.max_page;
                // Copies the current items and appends the new ones, so replaceData gets the full
                // list and the earlier pages are kept.
                List<PayHistoryItem> all = new ArrayList<>(adapter.getData());
                all.addAll(res.data.items);
                adapter.replaceData(all);
            }
            // Runs for any answer code, so a non-zero code with nothing loaded still shows the
            // empty view.
            tv_record_empty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        }, e -> {
            // Clearing the flag lets the next scroll to the end retry; the empty view is left as
            // it was.
            loading = false;
            LogUtils.i(TAG, "提现记录获取错误..." + e);
        }));
    }

    static class RecordAdapter extends BaseQuickAdapter<PayHistoryItem, BaseViewHolder> {
        RecordAdapter(List<PayHistoryItem> data) {
            super(R.layout.list_item_pay_record, data);
        }

        /**
         * status 0 is under review, 1 paid, anything else refused. time is in seconds.
         */
        @Override
        protected void convert(BaseViewHolder helper, PayHistoryItem item) {
            helper.setText(R.id.tv_record_desc, item.desc);
            // Multiplied by 1000 because getFormatDate is given milliseconds.
            helper.setText(R.id.tv_record_time, Utils.getFormatDate(item.time * 1000));
            helper.setText(R.id.tv_record_amount, item.amount + "元");
            helper.setText(R.id.tv_record_status, item.status == 0 ? "审核中" : item.status == 1 ? "已到账" : "未通过");
        }
    }
}
