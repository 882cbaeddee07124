package standin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

/* Stand-in helper, no SDK's class: how the closed ad SDKs' stand-ins show a full-screen ad. */
/**
 * A full-screen ad on the activity's window for VIDEO_MS: a tap on it runs click, then it is
 * taken off and end runs, both through the ad's handler. Given a context that is no activity,
 * nothing shows and end runs after the same time.
 */
public final class FullScreenAd {
    /** How long a full-screen ad plays before it ends. */
    public static final long VIDEO_MS = 15000;

    private FullScreenAd() {
    }

    public static void play(Handler main, Context context, final Runnable click, final Runnable end) {
        if (!(context instanceof Activity)) {
            main.postDelayed(end, VIDEO_MS);
            return;
        }
        final View view = new View(context);
        view.setOnClickListener(v -> click.run());
        final ViewGroup window = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        window.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        main.postDelayed(() -> {
            window.removeView(view);
            end.run();
        }, VIDEO_MS);
    }
}
