/*
 * Two view helpers: one sets a view's visibility and its margins in one call, the other turns
 * plain-text line breaks into HTML breaks. Margins change only when the layout params support
 * them; other params are left untouched.
 */
package com.alneto.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers.
 */
public class ViewUtils {
    /**
     * Sets the visibility of view and its margins (left, top, right, bottom, in px).
     */
    public static void setViewVisible(View view, int visibility, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        view.setVisibility(visibility);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(left, top, right, bottom);
            // Passing the params back asks for a new layout, so the changed margins take effect.
            view.setLayoutParams(lp);
        }
    }

    /**
     * Plain text to HTML for Html.fromHtml: line breaks become &lt;br&gt;.
     */
    public static String toHtmlText(String text) {
        if (text == null) {
            return "";
        }
        // "\r\n" is replaced first so that it becomes one <br>, not two. The last replace matches
        // a literal backslash followed by n.
        return text.replace("\r\n", "<br>").replace("\n", "<br>").replace("\\n", "<br>");
    }
}
