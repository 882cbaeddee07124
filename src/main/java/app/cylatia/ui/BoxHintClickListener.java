/*
 * Shows a toast when a box is tapped, saying how many tasks remain before it opens. The count is
 * require_amount minus complete_amount, so a box needing 5 with 3 done puts 2 into the message.
 */
package app.cylatia.ui;

import android.view.View;

import com.obrevel.sdk.daily_sign.CylaTiaActivity;
import com.obrevel.sdk.daily_sign.CylaTiaBoxBean;

import app.core.ApiClient;
import app.util.StringUtils;

public class BoxHintClickListener implements android.view.View.OnClickListener {
    public final CylaTiaBoxBean box;

    public BoxHintClickListener(CylaTiaActivity cylaTiaActivity, CylaTiaBoxBean box) {
        this.box = box;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        ApiClient.showToast(StringUtils.toBuilder("\u8fd8\u5dee").append(this.box.require_amount - this.box.complete_amount).append("\u4e2a\u4efb\u52a1\u5373\u53ef\u6253\u5f00").toString());
    }
}
