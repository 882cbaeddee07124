// Stand-in for Unity's com.unity3d.player.UnityPlayer (closed engine runtime): the game's view, and
// the static channel the Java side answers the game through. There is no game here, so the view
// draws nothing and UnitySendMessage keeps each message it was sent for its readers.
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    /**
     * One message sent to a game object's method.
     */
    public static class Message {
        public final String gameObject;
        public final String method;
        public final String message;

        Message(String gameObject, String method, String message) {
            this.gameObject = gameObject;
            this.method = method;
            this.message = message;
        }

        @Override
        public String toString() {
            return gameObject + "." + method + "(" + message + ")";
        }
    }

    private static final List<Message> sent = Collections.synchronizedList(new ArrayList<>());

    public UnityPlayer(Context context) {
        super(context);
    }

    /**
     * Unity would call the named method on that game object with the message; here nothing is
     * called.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        sent.add(new Message(gameObject, method, message));
    }

    /**
     * The messages sent so far, oldest first.
     */
    public static List<Message> sentMessages() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }
}
