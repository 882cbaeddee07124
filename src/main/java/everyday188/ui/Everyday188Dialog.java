/*
 * AlertDialog with a custom layout: the constructor inflates it, finds its views, and wires the
 * close button to a plain dismiss and the confirm button to confirmListener followed by dismiss.
 * Setters return the dialog so calls can be chained before show. show applies the dim and layout
 * once the window exists and starts a pending pulse; dismiss cancels the pulse so the endlessly
 * repeating animator stops with the dialog.
 */
package everyday188.ui;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obrevel.sdk.R;

import ui.toast.StringUtil;

public class Everyday188Dialog extends AlertDialog {

    public View contentView;
    public TextView titleView;
    public TextView messageView;
    public View closeButton;
    public TextView confirmButton;
    public View avatarView;
    public TextView nicknameView;
    public View.OnClickListener confirmListener;
    /**
     * Null until startPulse runs; each call replaces it with a new animator.
     */
    private ValueAnimator pulseAnimator;

    public Everyday188Dialog(Context context) {
        super(context);
        contentView = View.inflate(context, R.layout.obrevel_dialog_every188_initial, null);
        avatarView = contentView.findViewById(R.id.iv_avatar);
        nicknameView = (TextView) contentView.findViewById(R.id.tv_nickname);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        messageView = (TextView) contentView.findViewById(R.id.tv_msg);
        closeButton = contentView.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new DismissClickListener(this));
        confirmButton = (TextView) contentView.findViewById(R.id.btn);
        confirmButton.setOnClickListener(new DialogButtonClickListener(this));
    }

    /**
     * An empty subtitle hides the title view instead of leaving a blank line.
     */
    public Everyday188Dialog setSubtitle(String subtitle) {
        if (StringUtil.isEmpty(subtitle)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(subtitle);
        }
        return this;
    }

    @Override
    public void dismiss() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();

        // Window attributes and the content view are set after super.show(), when the dialog's
        // window has been created; a dimAmount of 0.8 darkens the screen behind the dialog.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.dimAmount = 0.8f;
        getWindow().setAttributes(wl);
        setContentView(contentView);
        // startPulse already starts the animator, so the isStarted check keeps show from starting
        // it a second time.
        if (pulseAnimator != null && !pulseAnimator.isStarted()) {
            pulseAnimator.start();
        }

    }

    public Everyday188Dialog setButtonBackground(int resid) {
        confirmButton.setBackgroundResource(resid);
        return this;
    }

    public Everyday188Dialog setAvatarBackground(int avatarResid) {
        avatarView.setBackgroundResource(avatarResid);
        return this;
    }

    /**
     * Scales through 1 → 0.9 → 1 → 1.1 → 1 every 700 ms and repeats until the dialog is
     * dismissed.
     */
    public Everyday188Dialog startPulse() {
        // Cancelling the earlier animator leaves only one driving the scale.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        ValueAnimator anim = ValueAnimator.ofFloat(1f, 0.9f, 1.0f, 1.1f, 1.0f);
        pulseAnimator = anim;
        // The listener receives each animated value from the 1 → 0.9 → 1 → 1.1 → 1 sequence.
        anim.addUpdateListener(new ScaleAnimatorListener(this));
        anim.setDuration(700);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.start();
        return this;
    }
}
