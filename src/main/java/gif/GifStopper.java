/*
 * Runnable that calls GifPlayerView.stopGif when it runs.
 */
package gif;

import com.obrevel.sdk.gif.GifPlayerView;

public class GifStopper implements Runnable {

    @Override
    public void run() {
        GifPlayerView.stopGif();
    }
}
