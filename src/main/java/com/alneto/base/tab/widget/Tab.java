/*
 * Builds one tab button in code: a vertical layout with an icon box, holding the icon and a small
 * corner tag, above a label. Its index is fixed at construction so the host can map clicks and
 * callbacks back to a position. setSelected is overridden so the usual selection call also swaps
 * the icon and the colour.
 */
package com.alneto.base.tab.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One button of the TabContainerView bar: icon with an optional tag image at its corner, and a
 * label underneath. The selected state swaps the icon and the label colour.
 */
public class Tab extends LinearLayout {
    private static final int TEXT_COLOR = 0xff666666;
    private static final int TEXT_COLOR_SELECTED = 0xffff5a00;

    private final int index;
    private final int iconRes;
    private final int selectedIconRes;
    private final ImageView icon;
    private final ImageView tag;
    private final TextView text;

    public Tab(Context context, int index, String title, int iconRes, int selectedIconRes, int tagRes) {
        super(context);
        this.index = index;
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        int iconSize = dp(26);
        FrameLayout iconBox = new FrameLayout(context);
        icon = new ImageView(context);
        iconBox.addView(icon, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
        tag = new ImageView(context);
        iconBox.addView(tag, new FrameLayout.LayoutParams(dp(14), dp(14), Gravity.TOP | Gravity.END));
        // The box is 16 dp wider than the 26 dp icon, which leaves 8 dp on each side. The 14 dp
        // tag at the top-right corner therefore overlaps the icon by only 6 dp.
        addView(iconBox, new LayoutParams(iconSize + dp(16), iconSize));

        text = new TextView(context);
        text.setText(title);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setTagImage(tagRes);
        // Called last in the constructor, after the views exist, so the tab starts with its normal
        // icon and grey label; the host then selects one tab.
        setSelected(false);
    }

    public int getIndex() {
        return index;
    }

    /**
     * 0 hides the tag image.
     */
    public void setTagImage(int tagRes) {
        if (tagRes == 0) {
            tag.setVisibility(GONE);
        } else {
            tag.setImageResource(tagRes);
            tag.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // super.setSelected keeps View's own selected flag, and with it the drawable state, in
        // step with the icon and colour.
        icon.setImageResource(selected ? selectedIconRes : iconRes);
        text.setTextColor(selected ? TEXT_COLOR_SELECTED : TEXT_COLOR);
    }

    private int dp(int value) {
        // Rounds dp to whole pixels; at density 3.0, dp(26) is 78.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
