/*
 * Host callback that the web page triggers when it asks to close the fragment.
 */
package com.zenreren.articlesdk.callback;

public interface IXZFragmentBackListener {

    void closeFragment();
}
