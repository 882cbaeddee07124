/*
 * Runs the same startup chain as its parent but opens the main screen through
 * Global.getStartMainApp() and finishes itself. It chooses its layout and whether the notice text
 * shows from the AppDefine variant checks.
 */
package com.sydetro;

import com.xz.module.main.R;
import com.alneto.define.AppDefine;
import com.alneto.model.Global;

public class SplashFcmCommonActivity extends SplashFcmActivity {

	private static final String TAG = "SplashFcmBuShuActivity";

	@Override
	protected void jump() {
		Global.getStartMainApp().startMainActivity(this);
		SplashFcmCommonActivity.this.finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	protected boolean fcmNoticeTextVisible() {
		if ((AppDefine.isTqxxl())||(AppDefine.isDdlzc())||(AppDefine.isTqxxlV2())) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected int getContentId() {
		if (AppDefine.isGmcccv2()) {
			return R.layout.activity_login_videosong;
		} else {
			return R.layout.activity_login_bushu_new;
		}
	}

}
