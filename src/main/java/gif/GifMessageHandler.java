package gif;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obrevel.sdk.gif.GifPlayerView;

/**
 * Dispatches each message to GifPlayerView using the message code and its GifTarget.
 */
public class GifMessageHandler extends Handler {
    public GifMessageHandler(Looper looper){
        super(looper);
    }
    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a GifPlayerView.GifTarget, or the cast throws.
        GifPlayerView.handleGifMessage(msg.what, (GifPlayerView.GifTarget) msg.obj);
    }
}
