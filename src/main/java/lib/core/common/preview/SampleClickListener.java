/*
 * A click handler that opens the image viewer over a sample list at a fixed index.
 */
package lib.core.common.preview;

import android.view.View;

import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;

import java.util.ArrayList;

/**
 * Opens a slot's sample pictures in the image viewer, at the given position (the viewer keeps
 * the position within the list).
 */
public class SampleClickListener implements View.OnClickListener {
    public final ArrayList<String> samples;
    public final int index;

    public SampleClickListener(ArrayList<String> samples, int index) {
        this.samples = samples;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Passes the list and index given at construction; the clicked view's context starts the
        // viewer with the viewer's default path type.
        v.getContext().startActivity(ImageDetailActivity.createIntent(v.getContext(), samples, index,
                ImageDetailActivity.defaultPathType));
    }
}
