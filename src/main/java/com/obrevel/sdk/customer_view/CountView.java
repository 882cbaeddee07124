/*
 * A TextView that animates a number from 0 up to a target and shows it with two decimals.
 */
package com.obrevel.sdk.customer_view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

public class CountView extends TextView {
    public int duration = 500;
    public float number;

    public CountView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void animateTo(float number) {
        // ObjectAnimator finds setNumber and getNumber through the name "number", so those methods
        // must keep their names; the count always restarts at 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "number", 0, number);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    public float getNumber() {
        return number;
    }

    public void setNumber(float number) {
        this.number = number;
        // Uses the default locale, so 3.14159 shows as 3.14 or 3,14.
        this.setText(String.format("%.2f", number));
    }
}
