/*
 * Callback interface that is handed the selected Tab.
 */
package com.alneto.base.tab.listener;

import com.alneto.base.tab.widget.Tab;

public interface OnTabSelectedListener {
    void onTabSelected(Tab tab);
}
