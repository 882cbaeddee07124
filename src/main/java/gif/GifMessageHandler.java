package gif;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obrevel.sdk.gif.GifView2;

/**
 * Dispatches each message to GifView2 using the message code and its GifTarget.
 */
public class GifMessageHandler extends Handler {
    public GifMessageHandler(Looper looper){
        super(looper);
    }
    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a GifView2.GifTarget, or the cast throws.
        GifView2.handleGifMessage(msg.what, (GifView2.GifTarget) msg.obj);
    }
}
