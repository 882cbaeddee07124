/*
 * Builds and shows a full-width ad dialog that cannot be cancelled, from an inflated custom layout
 * with title, HTML subtitle, reward, an optional ad list and an optional home entry. Buttons are
 * wired to listener classes in this package. Confirm goes through ClickAndDismissListener and the
 * entry through HomeEntryClickListener. The close button gets CloseClickListener only when
 * CountDownViewCallback sees its countdown finish. Each runs the caller's listener, if any, then
 * dismisses the same dialog.
 */
package app.dialog;

import question.task.view.AdListAdapter;
import app.image.ImageLoader;
import ui.toast.DisplayHelper;
import ui.toast.StringUtil;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.utils.HomeEntryBean;

import java.util.List;

public class AdDialogFactory {

    public static AlertDialog createAdDialog(Activity activity,
                                             boolean isOPush,
                                             int bgResId,
                                             String title,
                                             String reward,
                                             String subTitle,
                                             List adBeans,
                                             boolean showConfirm,
                                             boolean showConfirmVideoSymbol,
                                             HomeEntryBean homeEntryBean,
                                             String confirmText,
                                             OnClickListener confirmListener,
                                             boolean showClose,
                                             String closeText,
                                             OnClickListener closeListener) {

        // show() comes before any window setup; if it throws, the dialog is returned with none of
        // the configuration below.
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.AlertDialogCustom).create();
        try {
            alertDialog.show();
        } catch (Exception e) {
            return alertDialog;
        }
        // Only the close, confirm and entry paths wired below dismiss the dialog; back press and
        // outside touches are ignored.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.dimAmount = 0.8f;
        // The width comes from DisplayHelper's screen width, and the attributes must be written
        // back for it to apply.
        params.width = DisplayHelper.getInstance().getScreenWidth();
        alertDialog.getWindow().setAttributes(params);

        // Content is set after show(), replacing the builder's default layout; the transparent
        // window background leaves the layout's own drawable as the visible shape.
        View customDialogView = View.inflate(activity, R.layout.obrevel_ad_dialog, null);
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.obrevel_transparency_drawable);
        alertDialog.setContentView(customDialogView);


        View ivLogo = customDialogView.findViewById(R.id.iv_logo);
        // Zero means no logo resource, so the layout's default background stays.
        if (bgResId != 0) {
            ivLogo.setBackgroundResource(bgResId);
        }
        View layoutRoot = customDialogView.findViewById(R.id.layout_root);
        TextView tvTitle = customDialogView.findViewById(R.id.tv_title);
        TextView tvSubTitle = customDialogView.findViewById(R.id.tv_subtitle);
        TextView tvReward = customDialogView.findViewById(R.id.tv_reward);
        tvTitle.setText(title);
        // A subtitle that fails to parse as HTML is logged and left at the layout default instead
        // of aborting construction.
        try {
            //noinspection deprecation
            tvSubTitle.setText(Html.fromHtml(subTitle));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvReward.setText(reward);

        View layoutConfirm = customDialogView.findViewById(R.id.layout_confirm);
        View symbolVideo = customDialogView.findViewById(R.id.symbol_video);
        TextView tvConfirm = customDialogView.findViewById(R.id.tv_confirm);
        View btnConfirm = customDialogView.findViewById(R.id.btn_confirm);

        ListView lv = customDialogView.findViewById(R.id.lv);
        View layoutLv = customDialogView.findViewById(R.id.layout_lv);

        if (isOPush) {
            layoutRoot.setBackgroundResource(R.drawable.public_pop_bg);
            tvTitle.setTextColor(Color.parseColor("#383838"));
            tvSubTitle.setTextColor(Color.parseColor("#888888"));
        }


        CountDownTextView tvCloseView = customDialogView.findViewById(R.id.btn_close);
        CountDownTextView tvCloseView2 = customDialogView.findViewById(R.id.btn_close2);


        CountDownViewCallback countDownViewCallback;
        // With the confirm area shown, btn_close is hidden and btn_close2 carries the countdown;
        // an empty confirmText keeps the layout's label.
        if (showConfirm) {
            layoutConfirm.setVisibility(View.VISIBLE);
            tvCloseView.setVisibility(View.GONE);

            if (!StringUtil.isEmpty(confirmText)) {
                tvConfirm.setText(confirmText);
            }
            if (showConfirmVideoSymbol) {
                symbolVideo.setVisibility(View.VISIBLE);
            } else {
                symbolVideo.setVisibility(View.GONE);
            }

            btnConfirm.setOnClickListener(new ClickAndDismissListener(confirmListener, alertDialog));
        } else {
            layoutConfirm.setVisibility(View.GONE);
            // without the confirm area the countdown runs on the top close button
            tvCloseView2 = tvCloseView;
        }

        // showClose only sets visibility; the countdown below runs either way.
        if (showClose) {
            tvCloseView2.setVisibility(View.VISIBLE);
        } else {
            tvCloseView2.setVisibility(View.GONE);
        }

        // No click listener is attached here: the close view becomes clickable only when the
        // countdown ends and CountDownViewCallback installs CloseClickListener.
        countDownViewCallback = new CountDownViewCallback(tvCloseView2, closeText, closeListener, alertDialog);

        tvCloseView2.startCountDown(4, 1000, countDownViewCallback);


        // A null list hides the list area; an empty non-null list still shows it with an empty
        // adapter.
        if (adBeans == null) {
            layoutLv.setVisibility(View.GONE);
        } else {
            layoutLv.setVisibility(View.VISIBLE);
            AdListAdapter adapter = new AdListAdapter(adBeans);
            lv.setAdapter(adapter);
        }

        // The entry image is loaded onto the entry layout itself, and a tap launches the entry
        // with this activity before dismissing.
        if (homeEntryBean != null) {
            View layoutEntryView = customDialogView.findViewById(R.id.layout_entry);
            TextView tvEntryTitle = customDialogView.findViewById(R.id.tv_entry_title);

            layoutEntryView.setVisibility(View.VISIBLE);
            tvEntryTitle.setText(homeEntryBean.title);
            ImageLoader.getInstance().display(homeEntryBean.url, layoutEntryView);
            layoutEntryView.setOnClickListener(new HomeEntryClickListener(homeEntryBean, activity, alertDialog));
        }

        return alertDialog;
    }

}
