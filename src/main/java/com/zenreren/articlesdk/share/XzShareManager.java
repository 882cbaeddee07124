/*
 * Singleton that builds a plain-text ACTION_SEND with the title as subject and as chooser title,
 * and starts the chooser from the SDK's app.
 */
package com.zenreren.articlesdk.share;

import android.content.Intent;

import com.zenreren.articlesdk.XzArticleSdk;

/**
 * Shares an article through the system share sheet.
 */
public class XzShareManager {
    private static final XzShareManager INSTANCE = new XzShareManager();

    private XzShareManager() {
    }

    public static XzShareManager get() {
        return INSTANCE;
    }

    public void share(String type, String title, String content, String url) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        // Content and url go on two lines, e.g. "Hi" and "u" give "Hi\nu"; a null in either shows
        // as the text null.
        send.putExtra(Intent.EXTRA_TEXT, content + "\n" + url);
        Intent chooser = Intent.createChooser(send, title);
        // NEW_TASK lets the chooser start from the context getApp returns even when that is not an
        // activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        XzArticleSdk.get().getApp().startActivity(chooser);
    }
}
