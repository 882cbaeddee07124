/*
 * Lays out a content area that takes all spare height above a fixed-height tab bar, and fills both
 * from a BaseAdapter in setAdapter. Selection state lives in currentIndex and the tabs array.
 * setAdapter sets them, and setCurrentItem updates them together with a hide/show fragment
 * transaction. setAdapter must run before any tab click or setCurrentItem, since both read adapter
 * and tabs.
 */
package com.alneto.base.tab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alneto.base.tab.adapter.BaseAdapter;
import com.alneto.base.tab.listener.OnTabSelectedListener;

/**
 * Bottom-tab host: a fragment container above a bar of Tab buttons, both filled from a
 * BaseAdapter. Every fragment is added once and tabs switch by hide/show, so fragments keep their
 * state. The listener is told of every selection, including a repeat of the current tab; it is up
 * to the listener to update the adapter's current index.
 */
public class TabContainerView extends LinearLayout {
    private final FrameLayout contentView;
    private final LinearLayout tabHost;
    private BaseAdapter adapter;
    private Tab[] tabs;
    private int currentIndex;
    private OnTabSelectedListener onTabSelectedListener;

    public TabContainerView(Context context) {
        this(context, null);
    }

    public TabContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        contentView = new FrameLayout(context);
        // The generated id gives the fragment transactions a container to add into without a
        // layout file.
        contentView.setId(generateViewId());
        // Height 0 with weight 1 makes the content area fill whatever the 56 dp bar leaves.
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabHost = new LinearLayout(context);
        tabHost.setOrientation(HORIZONTAL);
        tabHost.setBackgroundColor(0xFFFFFFFF);
        int height = Math.round(56 * getResources().getDisplayMetrics().density);
        addView(tabHost, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        // The starting index must lie in 0 to count - 1, or tabs[currentIndex] below throws.
        currentIndex = adapter.getCurrentTabIndex();
        int count = adapter.getCount();
        String[] texts = adapter.getTextArray();
        int[] icons = adapter.getIconImageArray();
        int[] selectedIcons = adapter.getSelectedIconImageArray();
        int[] tagImages = adapter.tagPopImageResIdArray();

        tabHost.removeAllViews();
        tabs = new Tab[count];
        for (int i = 0; i < count; i++) {
            // A null tag array means no tags. Otherwise it needs at least count entries, like the
            // text and icon arrays.
            int tagRes = tagImages == null ? 0 : tagImages[i];
            Tab tab = new Tab(getContext(), i, texts[i], icons[i], selectedIcons[i], tagRes);
            final int index = i;
            // Clicks go through setCurrentItem, so a click and a programmatic change behave the
            // same, including the listener call on a repeat click.
            tab.setOnClickListener(v -> setCurrentItem(index));
            tabHost.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs[i] = tab;
        }
        // Only the starting tab is marked; the rest stay unselected as Tab's constructor left
        // them.
        tabs[currentIndex].setSelected(true);

        FragmentManager fm = adapter.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < count; i++) {
            Fragment fragment = adapter.getFragment(i);
            // All fragments are added up front and all but the current one hidden, so later
            // switches only hide and show.
            ft.add(contentView.getId(), fragment);
            if (i != currentIndex) {
                ft.hide(fragment);
            }
        }
        // commit schedules the transaction, so the fragments are attached after setAdapter
        // returns, not during it.
        ft.commit();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
    }

    public void setTabHostVisible(boolean visible) {
        tabHost.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCurrentItem(int index) {
        // A repeat selection skips the transaction and the state change but still reaches the
        // listener below.
        if (index != currentIndex) {
            FragmentTransaction ft = adapter.getFragmentManager().beginTransaction();
            // adapter.getFragment has to return the same instance on every call, since the
            // fragments hidden and shown here must be the ones added in setAdapter.
            ft.hide(adapter.getFragment(currentIndex));
            ft.show(adapter.getFragment(index));
            ft.commit();
            tabs[currentIndex].setSelected(false);
            tabs[index].setSelected(true);
            // currentIndex changes only after the old tab is deselected, because that step reads
            // it.
            currentIndex = index;
        }
        if (onTabSelectedListener != null) {
            // The listener receives the Tab, whose getIndex gives back the position.
            onTabSelectedListener.onTabSelected(tabs[index]);
        }
    }
}
