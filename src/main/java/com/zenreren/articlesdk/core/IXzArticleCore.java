/*
 * Contract for the SDK entry point: initialize a user with reward settings, report whether that
 * worked, and open the article list as an activity or as a fragment.
 */
package com.zenreren.articlesdk.core;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.zenreren.articlesdk.callback.IXZFragmentBackListener;
import com.zenreren.articlesdk.callback.IXzArticleSdkInitCallback;
import com.zenreren.articlesdk.exception.WelteNoException;

public interface IXzArticleCore {

    void initUser(String userId, String rewardAmount, String rewardUnit, IXzArticleSdkInitCallback callback) throws WelteNoException;

    boolean initIsSuccess();

    void openArticleListActivity(Activity activity);

    Fragment openArticleListFragment(IXZFragmentBackListener listener);

}
