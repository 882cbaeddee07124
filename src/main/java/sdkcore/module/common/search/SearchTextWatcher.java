/*
 * Keeps the search screen's clear button in step with the search box's contents; only
 * afterTextChanged acts.
 */
package sdkcore.module.common.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.obrevel.sdk.cpl_search.SearchCPLActivity;

/**
 * The search box's watcher: the clear button shows while the box holds text.
 */
public class SearchTextWatcher implements TextWatcher {
    public final SearchCPLActivity activity;

    public SearchTextWatcher(SearchCPLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, so deleting the last character hides the button, and GONE also
        // frees its space in the layout.
        activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
