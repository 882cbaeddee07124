/*
 * Treats the clicked button's parent as the category row, so selection is exclusive among that
 * row's children.
 */
package sdk.home.guide;

import android.view.View;
import android.view.ViewGroup;

/**
 * Marks the picked CPL category button selected and its siblings not.
 */
public class CategorySelectRunnable implements Runnable {
    public final CplCategoryClickListener listener;

    public CategorySelectRunnable(CplCategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Every child of the parent is touched, so any non-category child there is deselected too.
        // The parent must be a ViewGroup or the cast fails.
        ViewGroup parent = (ViewGroup) listener.button.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // With three buttons and the second one picked, the selected states come out false,
            // true, false.
            child.setSelected(child == listener.button);
        }
    }
}
