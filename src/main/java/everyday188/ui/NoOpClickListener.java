/*
 * Click listener that does nothing; the activity argument is accepted but not stored.
 */
package everyday188.ui;

import android.view.View;

import com.obrevel.sdk.everyday_188.Everyday188Activity;

public class NoOpClickListener implements View.OnClickListener {

    public NoOpClickListener(Everyday188Activity everyday188Activity) {
    }

    @Override
    public void onClick(View v) {
    
    }
}
