/*
 * Lets a fragment consume a back press; returning true means it handled it.
 */
package com.zenreren.articlesdk.callback;

public interface XZFragmentBackHandler {

    boolean onBackPressed();
}
