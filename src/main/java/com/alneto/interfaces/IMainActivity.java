/*
 * Exposes the main screen's tab BaseAdapter to other code.
 */
package com.alneto.interfaces;

import com.alneto.base.tab.adapter.BaseAdapter;

public interface IMainActivity {
    BaseAdapter getMainAdapter();
}
