/*
 * Holds six colors, each parsed once by Color.parseColor, which throws on an unparsable string, so
 * a bad value fails at construction instead of at drawing time.
 */
package com.nortenex.widget.tools;

import android.graphics.Color;

public class NavTheme {
    public int itemNormalTextColor;
    public int itemSelectedTextColor;
    public int itemNormalBackgroundColor;
    public int itemSelectedBackgroundColor;
    // 分隔符的颜色码
    public int spaceColor;
    // 整个Nav背景
    public int backgroundColor;

    /**
     * The last two arguments are the whole background and then the separator color, the reverse of
     * the field order, so callers must match them by position.
     */
    public NavTheme(String normalTextColorStr, String selectedTextColorStr,
                    String normalBackGroundColorStr, String selectedBackGroundColorStr,
                    String backgroundColor, String spaceColor) {
        itemNormalTextColor = Color.parseColor(normalTextColorStr);
        itemSelectedTextColor = Color.parseColor(selectedTextColorStr);
        itemNormalBackgroundColor = Color.parseColor(normalBackGroundColorStr);
        itemSelectedBackgroundColor = Color.parseColor(selectedBackGroundColorStr);
        this.backgroundColor = Color.parseColor(backgroundColor);
        this.spaceColor = Color.parseColor(spaceColor);
    }
}
