/*
 * Opens the image detail screen for one image view. The view's tag becomes the only entry of a
 * list, shown from index 0 with the default path type.
 */
package question.task.view;

import android.view.View;
import android.widget.ImageView;

import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;

import java.util.ArrayList;

public class FillingImageClickListener implements View.OnClickListener {

    public final QuestionTaskItemView fragment;
    public final ImageView imageView;

    public FillingImageClickListener(QuestionTaskItemView fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> list = new ArrayList<>();
        // The tag must be a String or null. Any other type throws ClassCastException here, before
        // the activity starts.
        list.add((String) imageView.getTag());
        fragment.getActivity().startActivity(
                ImageDetailActivity.createIntent(
                        fragment.getActivity(),
                        list,
                        0,
                        ImageDetailActivity.defaultPathType)
        );
    }
}
