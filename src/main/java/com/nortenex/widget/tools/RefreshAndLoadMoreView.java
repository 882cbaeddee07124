/*
 * Combines a SwipeRefreshLayout, a vertical RecyclerView and a footer row into one list widget
 * that reports pull-to-refresh, load-more and retry through LoadAndRefreshListener. The caller's
 * adapter is wrapped by LoadMoreWrapper, which adds one footer item after the data and shows
 * loading, error, no-more or nothing according to its load state. When scrolling stops with the
 * last item fully visible after an upward swipe, the wrapper moves to LOADING and more data is
 * requested. The caller then reports the outcome with onLoadSuccess, onLoadError or onLoadFinish,
 * which stop the refresh spinner and update the footer. Refresh and load-more share the wrapper's
 * refreshing flag, which decides between redrawing the whole list and appending to it. Item
 * dividers come from an inner decoration that reads this view's attribute values.
 */
package com.nortenex.widget.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.xz.module.lkd.R;
import com.alneto.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 刷新加载控件
 */
public class RefreshAndLoadMoreView extends LinearLayout {

    private static final String TAG = RefreshAndLoadMoreView.class.getSimpleName();

    /**
     * When true, the size and margin values below are treated as pt and converted to px in
     * initView, and the footer text size is applied in pt rather than px.
     */
    private boolean usePt2Px;
    private int progressBarSize;
    private int progressTextMargin;
    private int progressTextSize;
    private int progressTextColor;
    private int progressRetryColor;
    private int dividerHeight;
    private int dividerMarginLR;
    private int dividerColor;

    private LoadMoreWrapper loadMoreAdapter;

    /**
     * Load-more stops once the data count exceeds this value; it is 500 unless setMaxItemCount
     * changes it.
     */
    private int maxItemCount = 500;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private LoadAndRefreshListener listener;

    /**
     * Listeners are notified in registration order on each scroll state change, and the list holds
     * no duplicates by equals.
     */
    private List<IScrollStateListener> scrollStateListenerList = new ArrayList<>();

    public RefreshAndLoadMoreView(Context context) {
        super(context);
        initView(context, null);
    }

    public RefreshAndLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public RefreshAndLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 添加滚动状态监听
     * @param listener
     */
    public void addScrollStateListener(IScrollStateListener listener) {
        // Adding the same listener twice is ignored, so it never receives an event twice.
        if (!scrollStateListenerList.contains(listener)) {
            scrollStateListenerList.add(listener);
        }
    }

    /**
     * 删除滚动状态监听
     */
    public void clearScrollStateListener() {
        scrollStateListenerList.clear();
    }

    private void initView(Context context, AttributeSet attrs) {
        // Defaults apply when attrs is null (the code-only constructor) or an attribute is
        // missing, and default sizes are raw numbers, e.g. a 40 px progress bar and a 2 px
        // divider.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RefreshAndLoadMoreView);
        usePt2Px = typedArray.getBoolean(R.styleable.RefreshAndLoadMoreView_usePt2Px, false);
        progressBarSize = typedArray.getDimensionPixelSize(R.styleable.RefreshAndLoadMoreView_pbSize, 40);
        progressTextMargin = typedArray.getDimensionPixelSize(R.styleable.RefreshAndLoadMoreView_pbTextMargin, 10);
        progressTextSize = typedArray.getDimensionPixelSize(R.styleable.RefreshAndLoadMoreView_pbTextSize, 40);
        progressTextColor = typedArray.getColor(R.styleable.RefreshAndLoadMoreView_pbTextColor, Color.LTGRAY);
        progressRetryColor = typedArray.getColor(R.styleable.RefreshAndLoadMoreView_pbRetryColor, Color.BLUE);
        dividerHeight = typedArray.getDimensionPixelSize(R.styleable.RefreshAndLoadMoreView_dividerHeight, 2);
        dividerMarginLR = typedArray.getDimensionPixelSize(R.styleable.RefreshAndLoadMoreView_dividerMarginLR, 40);
        dividerColor = typedArray.getColor(R.styleable.RefreshAndLoadMoreView_dividerColor, Color.parseColor("#dddddd"));

        // Only the bar size, text margin, divider height and divider margin are converted here;
        // the text size stays as read and is applied with the pt unit in LoadMoreHolder, so it is
        // not converted twice.
        if (usePt2Px) {
            progressBarSize = AdaptScreenUtils.pt2Px(progressBarSize);
            progressTextMargin = AdaptScreenUtils.pt2Px(progressTextMargin);
            dividerHeight = AdaptScreenUtils.pt2Px(dividerHeight);
            dividerMarginLR = AdaptScreenUtils.pt2Px(dividerMarginLR);
        }

        LayoutParams refreshLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // A refresh gesture marks the wrapper as refreshing before the listener runs, so the next
        // LOADING_SUCCESS redraws the whole list instead of appending.
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setOnRefreshListener(()->{
            if (loadMoreAdapter != null) {
                loadMoreAdapter.setRefreshing(true);
            }

            if (listener != null) {
                listener.onRefresh();
            }
        });
        addView(refreshLayout, refreshLayoutParams);

        LayoutParams recyclerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        recyclerView = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The decoration is an inner class that reads dividerColor, dividerHeight and
        // dividerMarginLR, so it has to be created after the attributes above are resolved.
        recyclerView.addItemDecoration(new DividerItemDecoration(context));
        // The RecyclerView sits inside the refresh layout, so a pull at the top of the list starts
        // the refresh.
        refreshLayout.addView(recyclerView, recyclerLayoutParams);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Holds the direction of the most recent onScrolled call; true means the content moved
            // toward its end (dy > 0), as when the finger swipes up.
            private boolean isSlidingUpward = false;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.i(TAG, "onScrollStateChanged");
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:// 停止滚动
                        // Load-more is checked first, then listeners get the first and last
                        // visible adapter positions; the last one may be the footer, whose
                        // position equals the data count.
                        onScrollStateIdle();
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int startPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        int endPosition = linearLayoutManager.findLastVisibleItemPosition();

                        for (IScrollStateListener listener : scrollStateListenerList) {
                            listener.onScrollStateIdle(startPosition, endPosition);
                        }

                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:// 正在被外部拖拽,一般为用户正在用手指滚动
                        for (IScrollStateListener listener : scrollStateListenerList) {
                            listener.onScrollStateDragging();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:// 自动滚动开始
                        for (IScrollStateListener listener : scrollStateListenerList) {
                            listener.onScrollStateSetting();
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This is overwritten on every scroll step, so only the final step before the list
                // settles counts; a final dy of 0 or less blocks load-more.
                isSlidingUpward = dy > 0;
            }

            private void onScrollStateIdle() {
                // A load in progress blocks a second request until the state moves away from
                // LOADING.
                if (loadMoreAdapter != null && !loadMoreAdapter.isLoading()) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    // Because the wrapper adds one footer, this is both the footer's position and
                    // the data count; e.g. 20 data items give 21 items and itemCount 20.
                    int itemCount = layoutManager.getItemCount() - 1;
                    // More data is loaded only when the footer is fully on screen and the last
                    // scroll was toward the end.
                    if (lastVisibleItemPosition == itemCount && isSlidingUpward) {
                        // With the default of 500, a list of 501 data items no longer loads more;
                        // exactly 500 still does.
                        if (itemCount > maxItemCount) {
                            return;
                        }

                        // The state goes to LOADING before the listener is called, which records
                        // the current data count as the insert start and shows the spinner in the
                        // footer.
                        loadMoreAdapter.setLoadState(LoadMoreWrapper.LOADING);
                        if (listener != null) {
                            listener.onLoadMore();
                        }
                    }
                }
            }
        });
    }

    public void setCanRefresh(boolean enableRefresh) {
        refreshLayout.setEnabled(enableRefresh);
    }

    /**
     * Also updates the wrapper's flag: true makes the next onLoadSuccess a full redraw, and false
     * makes it an append.
     */
    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setRefreshing(refreshing);
        }
    }

    public boolean isRefreshing() {
        return refreshLayout.isRefreshing();
    }

    public void setLoadAndRefreshListener(LoadAndRefreshListener l) {
        this.listener = l;
    }

    /**
     * Replaces any previous wrapper, and load-state calls made before this are ignored; the
     * wrapper does not observe the inner adapter, so added or removed data reach the list only
     * through onLoadSuccess, onRemoved or a refresh.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        loadMoreAdapter = new LoadMoreWrapper(this, adapter, new LoadMoreWrapper.IRetryListener() {
            @Override
            public void onRetry() {
                if (null != listener) {
                    listener.onRetry();
                }
            }
        });
        recyclerView.setAdapter(loadMoreAdapter);
    }

    public void setMaxItemCount(int maxItemCount) {
        this.maxItemCount = maxItemCount;
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    public void smoothScrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    /**
     * Lets the caller start a load itself, e.g. for the first page, which also sets the insert
     * start used by the following onLoadSuccess.
     */
    public void onLoading() {
        refreshLayout.setRefreshing(false);
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setLoadState(LoadMoreWrapper.LOADING);
        }
    }

    /**
     * After a refresh this redraws everything; otherwise it inserts the items added since the last
     * LOADING state.
     */
    public void onLoadSuccess() {
        refreshLayout.setRefreshing(false);
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setLoadState(LoadMoreWrapper.LOADING_SUCCESS);
        }
    }

    public void onRemoved(int position) {
        if (loadMoreAdapter != null) {
            // Items from position to the end, footer included, are marked changed so their holders
            // rebind with positions that match the shorter data; e.g. removing item 3 of 10 leaves
            // 10 wrapper items and marks 7 items from position 3.
            loadMoreAdapter.notifyItemRemoved(position);
            loadMoreAdapter.notifyItemRangeChanged(position, loadMoreAdapter.getItemCount()-position);
        }
    }

    /**
     * Stops the refresh spinner and shows the failure text with a retry link in the footer.
     */
    public void onLoadError() {
        refreshLayout.setRefreshing(false);
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setLoadState(LoadMoreWrapper.LOADING_ERROR);
        }
    }

    /**
     * Only LOADING blocks the idle-scroll check, so a later upward swipe at the end can still call
     * onLoadMore.
     */
    public void onLoadFinish() {
        refreshLayout.setRefreshing(false);
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setLoadState(LoadMoreWrapper.LOADING_NO_MORE);
        }
    }

    /**
     * Presents the caller's items followed by one footer at position adapter.getItemCount(), and
     * passes view types, holder creation and binding for every other position to the inner
     * adapter.
     */
    public static class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The inner adapter's own view types must differ from this value for positions to be
         * routed correctly.
         */
        private static final int TYPE_FOOTER = 999999;

        private RecyclerView.Adapter adapter;

        private RefreshAndLoadMoreView refreshAndLoadMoreView;

        private IRetryListener retryListener;

        /**
         * Set by a refresh and cleared by the first LOADING_SUCCESS after it, which then redraws
         * the whole list.
         */
        private boolean refreshing = false;

        /**
         * Data count captured at the last LOADING state; LOADING_SUCCESS inserts from here up to
         * the current count.
         */
        private int lastCount = 0;

        /**
         * Starts as LOADING_SUCCESS so the footer stays hidden until a load begins.
         */
        private int loadState = LOADING_SUCCESS;

        public static final int LOADING = 1;
        public static final int LOADING_SUCCESS = 2;
        public static final int LOADING_ERROR = 3;
        public static final int LOADING_NO_MORE = 4;

        private interface IRetryListener {
            void onRetry();
        }

        public LoadMoreWrapper(RefreshAndLoadMoreView refreshAndLoadMoreView, RecyclerView.Adapter adapter, IRetryListener retryListener) {
            this.refreshAndLoadMoreView = refreshAndLoadMoreView;
            this.adapter = adapter;
            this.retryListener = retryListener;
        }

        public void setRefreshing(boolean refreshing) {
            this.refreshing = refreshing;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is always the footer, e.g. position 20 of 21 items.
            if (position + 1 == getItemCount()) {
                return TYPE_FOOTER;
            }

            return adapter.getItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LogUtils.i(TAG, "onCreateViewHolder");
            // The footer holder gets the styling values resolved by the owning view and the retry
            // callback passed to this wrapper.
            if (viewType == TYPE_FOOTER) {
                View footerView =  createFooterView(parent);
                LoadMoreHolder holder = new LoadMoreHolder(footerView, refreshAndLoadMoreView.usePt2Px,
                        refreshAndLoadMoreView.progressBarSize, refreshAndLoadMoreView.progressTextMargin,
                        refreshAndLoadMoreView.progressTextSize, refreshAndLoadMoreView. progressTextColor,
                        refreshAndLoadMoreView.progressRetryColor);
                holder.setRetryListener(retryListener);
                return holder;
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LogUtils.i(TAG, "onBindViewHolder");
            // The footer comes after all data, so every other position maps one-to-one onto the
            // inner adapter.
            if (holder instanceof LoadMoreHolder) {
                LoadMoreHolder loadMoreHolder = (LoadMoreHolder) holder;
                switch (loadState) {
                    case LOADING:
                        loadMoreHolder.onLoading();
                        break;
                    case LOADING_SUCCESS:
                        loadMoreHolder.onLoadSuccess();
                        break;
                    case LOADING_ERROR:
                        loadMoreHolder.onLoadError();
                        break;
                    case LOADING_NO_MORE:
                        loadMoreHolder.onLoadNoMore();
                        break;

                }
            } else {
                adapter.onBindViewHolder(holder, position);
            }
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + 1;
        }

        public void setLoadState(int loadState) {
            this.loadState = loadState;
            switch (loadState) {
                case LOADING_SUCCESS:
                    if (refreshing) {
                        refreshing = false;
                        // A refresh may replace all data, so no insert range can be computed from
                        // lastCount.
                        notifyDataSetChanged();
                    } else {
                        // E.g. with lastCount 20 and 35 items now, 15 items are inserted at
                        // positions 20 to 34.
                        notifyItemRangeInserted(lastCount, adapter.getItemCount() - lastCount);
                        // An insert starting at 0 means this is the first page, and the list is
                        // scrolled to show it from the top.
                        if (lastCount == 0) {
                            refreshAndLoadMoreView.scrollToPosition(0);
                        }
                    }
                    break;
                case LOADING:
                    // The data count equals the footer's position. It is saved here as the insert
                    // start for the next LOADING_SUCCESS.
                    lastCount = adapter.getItemCount();
                    notifyItemChanged(lastCount);
                    break;
                case LOADING_ERROR:
                case LOADING_NO_MORE:
                    // Redraws just the footer, which is the last wrapper position.
                    notifyItemChanged(getItemCount() - 1);
                    break;
            }
        }

        public boolean isLoading() {
            return loadState == LOADING;
        }

        private View createFooterView(@NonNull ViewGroup parent) {
            // Bare container; LoadMoreHolder adds the progress bar and the two texts to it.
            LinearLayout footerView = new LinearLayout(parent.getContext());
            footerView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            return footerView;
        }

        /**
         * Footer row holding a progress bar, a status text and a retry text in a centred
         * horizontal line, whose visibility the four state methods switch.
         */
        private static class LoadMoreHolder extends RecyclerView.ViewHolder {

            private LinearLayout footerView;
            private ProgressBar pbLoadIcon;
            private TextView tvLoadState;
            private TextView tvRetry;

            private IRetryListener retryListener;

            public LoadMoreHolder(View view, boolean usePt2Px, int progressBarSize,
                              int progressTextMargin, int progressTextSize,
                                  int progressTextColor, int progressRetryColor) {
                super(view);

                footerView = (LinearLayout) view;
                footerView.setOrientation(LinearLayout.HORIZONTAL);
                footerView.setGravity(Gravity.CENTER);
                Context context = view.getContext();

                LinearLayout.LayoutParams pbParams = new LinearLayout.LayoutParams(progressBarSize, progressBarSize);
                pbLoadIcon = new ProgressBar(context);
                footerView.addView(pbLoadIcon, pbParams);

                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // The status text gets the margin on its left, top and bottom, which separates it
                // from the progress bar.
                tvParams.setMargins(progressTextMargin, progressTextMargin, 0, progressTextMargin);
                tvLoadState = new TextView(context);
                tvLoadState.setText("加载中");
                tvLoadState.setTextColor(progressTextColor);

                if (usePt2Px) {
                    tvLoadState.setTextSize(TypedValue.COMPLEX_UNIT_PT, progressTextSize);
                } else {
                    tvLoadState.setTextSize(TypedValue.COMPLEX_UNIT_PX, progressTextSize);
                }

                footerView.addView(tvLoadState, tvParams);

                LinearLayout.LayoutParams tvRetryParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                tvRetry = new TextView(context);
                tvRetry.setText("重试");
                tvRetry.setTextColor(progressRetryColor);

                if (usePt2Px) {
                    tvRetry.setTextSize(TypedValue.COMPLEX_UNIT_PT, progressTextSize);
                } else {
                    tvRetry.setTextSize(TypedValue.COMPLEX_UNIT_PX, progressTextSize);
                }

                // Tapping retry only calls the listener; the footer keeps its state until the
                // caller reports a new one.
                tvRetry.setOnClickListener((v) -> {
                    if (retryListener != null) {
                        retryListener.onRetry();
                    }
                });

                footerView.addView(tvRetry, tvRetryParams);
            }

            public void setRetryListener(IRetryListener retryListener) {
                this.retryListener = retryListener;
            }

            public void onLoading() {
                pbLoadIcon.setVisibility(View.VISIBLE);
                tvLoadState.setText("加载中");
                tvLoadState.setVisibility(View.VISIBLE);
                tvRetry.setVisibility(View.GONE);
                footerView.setVisibility(View.VISIBLE);
            }

            public void onLoadSuccess() {
                pbLoadIcon.setVisibility(View.GONE);
                tvLoadState.setVisibility(View.GONE);
                tvRetry.setVisibility(View.GONE);
                // Hiding the whole row leaves no visible footer between loads.
                footerView.setVisibility(View.GONE);
            }

            public void onLoadError() {
                pbLoadIcon.setVisibility(View.GONE);

                tvLoadState.setText("加载失败，请");
                tvLoadState.setVisibility(View.VISIBLE);
                tvRetry.setVisibility(View.VISIBLE);
                footerView.setVisibility(View.VISIBLE);
            }

            public void onLoadNoMore() {
                pbLoadIcon.setVisibility(View.GONE);

                tvLoadState.setText("没有更多了");
                tvLoadState.setVisibility(View.VISIBLE);
                tvRetry.setVisibility(View.GONE);
                footerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Draws a line dividerHeight pixels high between consecutive rows, inset by dividerMarginLR on
     * both sides, in the gap that getItemOffsets opens above every item except the first.
     */
    public class DividerItemDecoration extends RecyclerView.ItemDecoration {

        private final Context ctx;
        private final Paint dividerPaint;

        public DividerItemDecoration(Context ctx) {
            this.ctx = ctx;
            dividerPaint = new Paint();
            dividerPaint.setColor(dividerColor);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // 获取当前Item的position
            int itemPosition = parent.getChildAdapterPosition(view);
            if (itemPosition == 0) {
                // 当前Item如果是第一个则不设置偏移
                outRect.top = 0;
            } else {
                // 除第一个下方每个Item的偏移设置为 分割线的高度
                outRect.top = dividerHeight;
            }
        }

        @Override
        public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent,
                           @NonNull RecyclerView.State state) {
            super.onDraw(canvas, parent, state);
            // 当前item的数量
            int childCount = parent.getChildCount();
            // Item左侧份额
            int dividerLeft = dividerMarginLR;
            // Item的右侧份额
            int dividerRight = parent.getWidth() - dividerMarginLR;
            // 遍历
            for (int i = 0; i < childCount - 1; i++) {
                // 每一项的item
                View view = parent.getChildAt(i);
                // The rectangle fills the gap below child i, which is the top offset of the child
                // after it; the last attached child is skipped because nothing follows it on
                // screen.
                canvas.drawRect(dividerLeft, view.getBottom(), dividerRight,
                        view.getBottom() + dividerHeight, dividerPaint);
            }
        }
    }

    /**
     * onRefresh fires after a pull, onLoadMore after the list settles at its end, and onRetry
     * after a tap on the footer's retry text.
     */
    public interface LoadAndRefreshListener {

        void onRetry();

        void onRefresh();

        void onLoadMore();
    }
}
