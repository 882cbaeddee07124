/*
 * Tab bar view that inflates a layout holding a RecyclerView and shows the tabs in one row through
 * a grid. Callers pass a BaseQuickAdapter to setAdapter, which fixes the column count from the
 * adapter's item count at that moment. Subclasses may swap the layout via getContentId and
 * register RxJava disposables in a shared container.
 */
package com.alneto.base.tab.diy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xz.module.common.R;
import com.alneto.base.list.GridDividerItemDecoration;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 任务：TabListView 基类
 */
public class TabListView extends FrameLayout {
    private RecyclerView tabList;
    private int tabCount;
    protected CompositeDisposable mDisposable;

    /**
     * The container is created lazily, so mDisposable stays null until the first disposable is
     * added.
     */
    protected void addDisposable(Disposable disposable) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(disposable);
    }

    public TabListView(Context context) {
        this(context, null);
    }

    public TabListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected int getContentId() {
        return R.layout.app_tab_view;
    }

    private void initView() {
        View v = View.inflate(getContext(), getContentId(), null);
        addView(v);
        tabList = v.findViewById(R.id.r_tabList);
    }

    public void setAdapter(BaseQuickAdapter adapter, int dividerSize) {
        // Read once: items added later add no columns, and an empty adapter still gets one column.
        tabCount = adapter.getItemCount();
        // one column per tab
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), Math.max(1, tabCount));
        tabList.setLayoutManager(layoutManager);
        tabList.addItemDecoration(new GridDividerItemDecoration(dividerSize));
        tabList.setAdapter(adapter);
    }


}
