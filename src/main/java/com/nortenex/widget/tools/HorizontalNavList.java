/*
 * Shows a horizontally scrolling row of text titles where one position at a time is highlighted.
 * Each constructor sets up a horizontal LinearLayoutManager, a spacing decoration and an inner
 * adapter, and the public setters forward to that adapter. The selection lives in the adapter's
 * selectedIdx and changes in two ways: setSelectedIndex, which also scrolls the item into view, or
 * a tap on a title, which is the only path that notifies the ISelectedListener. Any change of
 * selection, data or theme triggers a full rebind, and binding reads the shared theme field to
 * color each item.
 */
package com.nortenex.widget.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.xz.module.lkd.R;
import com.alneto.utils.LogUtils;

import java.util.List;

/**
 * 列表数据：水平滚动，不可以循环滚动
 */
public class HorizontalNavList extends RecyclerView {

    public static final String TAG = "HorizontalNavList";

    private NavAdapter adapter;
    //主题
    private NavTheme theme = new NavTheme("#3d3d3d", "#3d3d3d", "#ffffff", "#ffffff", "#ffffff", "#3d3d3d");
    //item之间的空视图宽度
    private static final int ITEM_SPACE = AdaptScreenUtils.pt2Px(0);
    public HorizontalNavList(Context context) {
        super(context);
        initView(context);
    }

    public HorizontalNavList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HorizontalNavList(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Orientation is set before the manager is attached, and the decoration and adapter are added
     * once here; running this again would stack a second decoration.
     */
    private void initView(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(HORIZONTAL);
        setLayoutManager(layoutManager);
        addItemDecoration(new SpaceItemDecoration());
        adapter = new NavAdapter(context);
        setAdapter(adapter);
    }

    public void setSelectedListener(ISelectedListener listener) {
        adapter.setSelectedListener(listener);
    }

    public void setData(List<String> data) {
        adapter.setData(data);
    }

    /**
     * The index is stored without a range check and does not fire the listener. The full rebind
     * repaints both the old and the new highlight, and then the list scrolls only if the target is
     * off screen.
     */
    public void setSelectedIndex(int index) {
        adapter.selectedIdx = index;
        adapter.notifyDataSetChanged();
        moveToPosition(index);
    }

    /**
     * A null theme is ignored and the current colors stay. Otherwise the list background is set
     * and every item is rebound so that onBindViewHolder picks up the new colors.
     */
    public void setNavTheme(NavTheme theme) {
        if (theme != null) {
            this.theme = theme;
            setBackgroundColor(theme.itemNormalBackgroundColor);
            adapter.notifyDataSetChanged();
        }
    }

    public int getSelectedIndex() {
        return adapter.selectedIdx;
    }

    /**
     * 滑动到指定位置
     *
     * @param index
     */
    private void moveToPosition(int index) {
        //获取第一个可见view的位置
        int firstItem = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        //获取最后一个可见view的位置
        int lastItem = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        // For example, with items 2 to 5 visible, index 4 causes no scroll but index 7 does.
        // Before layout both lookups return -1, so any non-negative index triggers a scroll.
        if (index < firstItem || index > lastItem) {
            smoothScrollToPosition(index);
        }
    }

    /**
     * 选中的回调接口
     */
    public interface ISelectedListener {
        void onSelected(int index);
    }

    /**
     * 列表数据适配器
     */
    private class NavAdapter extends RecyclerView.Adapter<NavAdapter.ViewHolder> {
        private final LayoutInflater inflater;
        private List<String> data;
        private ISelectedListener listener;
        /**
         * Starts at 0, so the first title is highlighted until a tap or setSelectedIndex changes
         * it.
         */
        protected int selectedIdx = 0;

        public NavAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setData(List<String> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        public void setSelectedListener(ISelectedListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            // Null data counts as an empty list, so binding is never asked for a row.
            return data == null ? 0 : data.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.lkd_news_navigation_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            holder.tvTitle = view.findViewById(R.id.tv_title);
            holder.ivBgSelected = view.findViewById(R.id.iv_bg_selected);
            return holder;
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.tvTitle.setText(data.get(position));
            holder.tvTitle.setOnClickListener(v -> {
                LogUtils.i(TAG, "NavAdapter-----nav clicked");
                // The position is read from the holder at click time rather than captured from the
                // bind, which could be stale after the data changes. It is -1 when the item is no
                // longer bound; then no row matches, so the highlight clears and the listener is
                // skipped.
                selectedIdx = holder.getBindingAdapterPosition();
                notifyDataSetChanged();
                if (listener != null && selectedIdx != -1) {
                    listener.onSelected(selectedIdx);
                }
            });
            // Every styled attribute is set in both branches because a recycled holder keeps the
            // styling of the item it showed before.
            holder.tvTitle.setTextColor(position == selectedIdx ? theme.itemSelectedTextColor : theme.itemNormalTextColor);
            holder.tvTitle.setBackgroundColor(position == selectedIdx ? theme.itemSelectedBackgroundColor : theme.itemNormalBackgroundColor);
            holder.tvTitle.setTypeface(Typeface.defaultFromStyle(position == selectedIdx ? Typeface.BOLD : Typeface.NORMAL));
            holder.ivBgSelected.setVisibility(position == selectedIdx ? VISIBLE : GONE);
            holder.ivBgSelected.setBackgroundColor(theme.spaceColor);
        }

        /**
         * Description: 列表项布局
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            ImageView ivBgSelected;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Description: item分隔符类
     */
    private static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            RecyclerView.Adapter adapter = parent.getAdapter();
            if (adapter == null) {
                outRect.right = 0;
            } else {
                int itemPosition = parent.getChildAdapterPosition(view);
                int count = parent.getAdapter().getItemCount();
                // The pre-decrement turns count into the last index, so only items before the last
                // one get a right gap, and lists of one or two items get none. With 4 items,
                // positions 0 to 2 get ITEM_SPACE and position 3 gets 0.
                if (count > 2 && itemPosition < --count) {
                    outRect.right = ITEM_SPACE;
                } else {
                    outRect.right = 0;
                }
            }
        }
    }
}
