/*
 * Drives a cash red-packet screen whose onCreate finds every view, attaches the task-list adapter
 * and builds an Everyday188Controller that onResume asks to refresh. The showLoading, showSuccess
 * and showNetError methods each leave exactly one of the three root layouts visible. bindModel
 * fills the screen from an Everyday188ModelBean, restarting the limited-packet countdown and the
 * button pulse and storing the task and history lists in public fields. The dialog methods each
 * build a popup from a DialogBean. The pulse animator and the controller's countdown are cancelled
 * in onDestroy.
 */
package com.obrevel.sdk.everyday_188;

import app.common.SdkBaseActivity;
import app.core.ApiClient;
import app.core.AppRuntime;
import everyday188.ui.ActivityDismissListener;
import everyday188.ui.CplAdapter;
import everyday188.ui.CplHistoryAdapter;
import everyday188.ui.CplClickListener;
import everyday188.ui.DialogClickListener;
import everyday188.ui.ExchangeClickListener;
import everyday188.ui.Everyday188Controller;
import everyday188.ui.Everyday188Dialog;
import everyday188.ui.RedPacketCountdownListener;
import everyday188.ui.LimitedRedPackageClickListener;
import everyday188.ui.OpenRedPacketClickListener;
import everyday188.ui.NoOpClickListener;
import everyday188.ui.RainCountdownListener;
import everyday188.ui.RainTapListener;
import everyday188.ui.ScaleAnimationListener;
import everyday188.ui.RedPacketClickListener;
import everyday188.ui.RewardBarAnimator;
import everyday188.ui.RewardDialog;
import everyday188.ui.ActivityScaleListener;
import everyday188.ui.SudokuDialogClickListener;
import app.image.ImageLoader;
import ui.toast.DisplayHelper;
import ui.toast.StringUtil;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.customer_view.CountView;
import com.obrevel.sdk.gif.GifPlayerView;
import com.obrevel.sdk.webview.MyWebview;

import java.util.List;

/**
 * Handles its own clicks for the retry button and the two section tabs, which onCreate registers
 * with this activity.
 */
public class Everyday188Activity extends SdkBaseActivity
		implements View.OnClickListener {

	public View loadingView;
	public View failButton, successLayout, netErrorLayout;
	public TextView tipsView;
	public CountView balanceView;
	public View progressView;
	public View progressLayout;
	public View withdrawSymbolView;
	public View submitButton;

	public View sectionOneButton;
	public View sectionTwoButton;

	/**
	 * Set by bindModel from cplList, falling back to answerTaskList only when cplList is null.
	 */
	public List<CplBean> currentList;
	public List<CplBean> historyItems;

	/**
	 * The section buttons swap these two adapters into withdrawRecyclerView; cplAdapter is
	 * attached first.
	 */
	public RecyclerView.Adapter cplAdapter;
	public RecyclerView.Adapter historyAdapter;
	public RecyclerView withdrawRecyclerView;
	public ValueAnimator pulseAnimator;
	public CountDownTextView limitedCountdownView;

	/**
	 * Holds the last dialog built by showLimitedDialog.
	 */
	public Everyday188Dialog redPackageDialog;
	public Everyday188Controller presenter;
	/**
	 * True until the first onResume has passed it to refresh, and false for every later resume.
	 */
	public boolean firstResume = true;

	/**
	 * Reset to zero each time showRainDialog opens, before any tap on the rain button.
	 */
	public int rainCount = 0;

	/**
	 * Later calls replace what an earlier call started: the old countdown timer and pulse animator
	 * are cancelled before new ones begin.
	 */
	public void bindModel(Everyday188ModelBean bean) {
		this.balanceView.animateTo(bean.balance);
		tipsView.setText(bean.tips);

		// Hides and stops the limited countdown first, so a model with no limited packet leaves it
		// hidden and no old timer keeps ticking.
		this.limitedCountdownView.setVisibility(View.GONE);
		limitedCountdownView.cancelTimer();

		if (bean.limitedRedPackage != null) {
			// 限时红包

			limitedCountdownView.setVisibility(View.VISIBLE);

			// 开启红包或者 倒计时
			if (bean.limitedRedPackage.countdown == 0) {
				// A countdown of zero means the packet can be opened now, so it gets the open
				// artwork, no text and the open-click listener.
				limitedCountdownView.setBackgroundResource(R.mipmap
						.tt_float_timered_open);
				limitedCountdownView.setText(null);
				limitedCountdownView
						.setOnClickListener(new LimitedRedPackageClickListener(this, bean));
			} else {
				// Any other countdown shows the closed artwork and counts down from that value in
				// steps of 1000, reporting to a RedPacketCountdownListener that holds the bean.
				limitedCountdownView
						.setOnClickListener(new OpenRedPacketClickListener(this, bean));
				limitedCountdownView.setBackgroundResource(R.mipmap
						.tt_float_timered_noopen);

				limitedCountdownView
						.startCountDown(
								bean.limitedRedPackage.countdown,
								1000,
								new RedPacketCountdownListener(this, bean)
						);
			}
		}

		// Without this cancel, each bindModel would leave another infinite animator running.
		if (pulseAnimator != null) {
			pulseAnimator.cancel();
		}
		// Pulse scale goes 1, 0.95, 1, 1.05, 1 over 1000 ms at a linear rate, repeating forever;
		// ActivityScaleListener receives each value.
		pulseAnimator = ValueAnimator.ofFloat(1F, 0.95F, 1F, 1.05F, 1F);
		pulseAnimator.addUpdateListener(new ActivityScaleListener(this));
		pulseAnimator.setInterpolator(new LinearInterpolator());
		pulseAnimator.setDuration(1000);
		pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
		pulseAnimator.start();

		// The over state wins and stops the pulse. Otherwise a balance of at least 10 gives the
		// withdraw button, so 10.0 shows withdraw while 9.5 shows exchange with the symbol
		// invisible.
		if (bean.over) {
			pulseAnimator.cancel();
			submitButton.setBackgroundResource(R.mipmap.tt_btn_over);
			// Clearing the listener leaves the finished button with no click action.
			this.submitButton.setOnClickListener(null);
		} else if (bean.canWithdraw()) {
			withdrawSymbolView.setVisibility(View.VISIBLE);
			submitButton.setBackgroundResource(R.mipmap.tt_btn_withdrawal);
			this.submitButton.setOnClickListener(new SudokuDialogClickListener(this, bean));
		} else {
			withdrawSymbolView.setVisibility(View.INVISIBLE);
			submitButton.setBackgroundResource(R.mipmap.tt_btn_zhuan);
			this.submitButton.setOnClickListener(new ExchangeClickListener(this));
		}

		// An empty but non-null cplList still wins over answerTaskList.
		if (bean.cplList != null) {
			this.currentList = bean.cplList;
		} else {
			this.currentList = bean.answerTaskList;
		}

		this.historyItems = bean.historyList;
		// Only the adapter attached at this moment is notified; the other one refreshes when a
		// section click attaches it.
		this.withdrawRecyclerView.getAdapter().notifyDataSetChanged();

		((AppRuntime) ApiClient.instance).getMainHandler()
				.postDelayed(new RewardBarAnimator(this, bean), 500);
	}

	/**
	 * Hides the loading and error layouts and reveals the content layout.
	 */
	public void showSuccess() {
		loadingView.setVisibility(View.GONE);
		netErrorLayout.setVisibility(View.GONE);
		successLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Finishes directly instead of running the default back handling.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Retry calls refresh(true). The rule button opens the model's url_rule in MyWebview with
	 * "normaltype", and any exception from building or starting that intent is dropped.
	 */
	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.btn_return) {
			finish();
		} else if (id == R.id.btn_section1) {
			sectionOneButton.setSelected(true);
			sectionTwoButton.setSelected(false);
			withdrawRecyclerView.setAdapter(cplAdapter);
		} else if (id == R.id.btn_section2) {
			sectionOneButton.setSelected(false);
			sectionTwoButton.setSelected(true);
			withdrawRecyclerView.setAdapter(historyAdapter);
		} else if (id == R.id.fail_btn) {
			presenter.refresh(true);
		} else if (id == R.id.btn_rule) {
			Intent intent;
			try {
				intent = MyWebview.createUrlIntent(this,
						presenter.repository.model.url_rule, "normaltype");
				startActivity(intent);
			} catch (Exception e) {
				return;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById below.
		setContentView(R.layout.obrevel_activity_everyday188);
		StringUtil.setStatusBarColor(this, R.color.transparent);
		StringUtil.setLightStatusBar(this, false);

		this.loadingView = findViewById(R.id.loading_progressBar);
		this.netErrorLayout = findViewById(R.id.net_err_lay);
		this.successLayout = findViewById(R.id.home_success_lay);
		// Content stays hidden until showSuccess reveals it.
		this.successLayout.setVisibility(View.GONE);

		this.failButton = findViewById(R.id.fail_btn);
		this.failButton.setOnClickListener(this);

		this.balanceView = (CountView) findViewById(R.id.tv_balance);
		this.tipsView = (TextView) findViewById(R.id.tv_tips);
		this.progressView = findViewById(R.id.progress);
		this.progressLayout = findViewById(R.id.layout_progress);

		this.withdrawSymbolView = findViewById(R.id.symbol_progress_finish);

		this.submitButton = findViewById(R.id.btn_submit);

		this.limitedCountdownView = (CountDownTextView) findViewById(R.id.countdown_time_limited);

		this.sectionOneButton = findViewById(R.id.btn_section1);
		this.sectionTwoButton = findViewById(R.id.btn_section2);
		this.sectionOneButton.setOnClickListener(this);
		this.sectionTwoButton.setOnClickListener(this);

		// Section one starts selected to match cplAdapter being the adapter attached below.
		this.sectionOneButton.setSelected(true);
		this.cplAdapter = new CplAdapter(this);
		this.historyAdapter = new CplHistoryAdapter(this);

		this.withdrawRecyclerView = (RecyclerView) findViewById(R.id.rv_20withdraw);
		this.withdrawRecyclerView.setLayoutManager(new LinearLayoutManager(
				this));

		// With nested scrolling off, the list does not take part in nested scrolling with a
		// scrolling parent.
		this.withdrawRecyclerView.setFocusable(false);
		this.withdrawRecyclerView.setNestedScrollingEnabled(false);
		this.withdrawRecyclerView.setAdapter(cplAdapter);
		// The controller is created last, after every view field has been assigned.
		this.presenter = new Everyday188Controller(this);
	}

	/**
	 * Stops the repeating pulse and the controller's countdown timer so they do not keep running
	 * after destroy.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (pulseAnimator != null) {
			pulseAnimator.cancel();
		}

		// countDownView may be null, so it is checked first.
		if (presenter.countDownView != null) {
			presenter.countDownView.cancelTimer();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes on every resume, passing true only the first time; after that, a return from
		// the rule page refreshes with false.
		this.presenter.refresh(firstResume);
		this.firstResume = false;
	}

	public void showLoading() {
		this.loadingView.setVisibility(View.VISIBLE);
		this.netErrorLayout.setVisibility(View.GONE);
		this.successLayout.setVisibility(View.GONE);
	}

	/**
	 * Builds a red-packet rain popup in which a six-step prepare countdown hands over to the rain
	 * layout through RainCountdownListener, while taps on the packet button go to RainTapListener.
	 */
	public void showRainDialog(DialogBean bean) {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		// The dialog is shown first, and its window is then dimmed to 0.8, made transparent and
		// given the custom view; touching outside does not close it.
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);

		WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
		attributes.dimAmount = 0.8F;
		dialog.getWindow().setAttributes(attributes);

		// 透明背景
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);

		View view = View.inflate(this, R.layout.obrevel_red_package_rain_dialog,
				null);

		final TextView tvCount = (TextView) view
				.findViewById(R.id.tv_click_count);
		View avatarView = view.findViewById(R.id.iv_avatar);
		((TextView) view.findViewById(R.id.tv_nickname))
				.setText("天天领现金");
		avatarView.setBackgroundResource(R.mipmap.login_portrait_tt);

		// 预备开始
		final View layoutPrepare = view.findViewById(R.id.layout_prepare);
		final View btnRedPackage = view.findViewById(R.id.btn_red_package);
		final View ivEncourage = view.findViewById(R.id.iv_encourage);
		final CountDownTextView prepareCountdownView = (CountDownTextView) view
				.findViewById(R.id.tv_countdown_prepare);

		// 倒计时
		final CountDownTextView countdownView = (CountDownTextView) view
				.findViewById(R.id.tv_countdown);

		// svga 动画
		final GifPlayerView svga = (GifPlayerView) view.findViewById(R.id.svga);

		// 红包雨界面
		final View layoutRain = view.findViewById(R.id.layout_rain);
		// The rain layout starts hidden behind the prepare layout.
		layoutRain.setVisibility(View.GONE);

		// RainCountdownListener receives the dialog, both layouts, the svga view, the second
		// countdown and the bean, from which it switches stages.
		prepareCountdownView.startCountDown(6, 1000,
				new RainCountdownListener(this, prepareCountdownView, dialog,
						layoutPrepare, layoutRain, svga, countdownView, bean
				));

		rainCount = 0;
		// A 100 ms press bounce from 1 to 0.9 and back that is passed to the tap listener;
		// ScaleAnimationListener holds the button it scales.
		final ValueAnimator animator = ValueAnimator.ofFloat(1F, 0.9F, 1F);
		animator.setDuration(100);
		animator.addUpdateListener(new ScaleAnimationListener(this, btnRedPackage));

		btnRedPackage.setOnClickListener(new RainTapListener(this, tvCount, animator, ivEncourage)
		);

		// Width is the screen width and height is the display height plus 200 pixels, for example
		// 1920 becomes 2120.
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				DisplayHelper.getInstance().getScreenWidth(),
				DisplayHelper.getInstance().getDisplayMetrics()
						.heightPixels + 200));
	}

	/**
	 * Row holder for one CplBean in the task list.
	 */
	public class CplViewHolder extends RecyclerView.ViewHolder {
		public View button;
		public View iconView;
		public TextView titleView;
		public TextView subtitleView;
		public TextView tagView;
		public TextView rewardView;

		public CplViewHolder(View itemView) {
			super(itemView);
			this.button = itemView.findViewById(R.id.btn);
			this.iconView = itemView.findViewById(R.id.iv_icon);
			this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
			this.subtitleView = (TextView) itemView
					.findViewById(R.id.tv_subtitle);
			this.tagView = (TextView) itemView.findViewById(R.id.tv_tag);
			this.rewardView = (TextView) itemView.findViewById(R.id.tv_reward);
		}

		/**
		 * Loads the icon and texts. The tag shows only when haveTag is true, and when haveReward
		 * is true the reward text replaces the action button.
		 */
		public void bind(CplBean bean) {
			ImageLoader.getInstance().display(bean.icon, iconView);
			titleView.setText(bean.title);
			subtitleView.setText(bean.subtitle);

			if (bean.haveTag()) {
				tagView.setVisibility(View.VISIBLE);
				tagView.setText(bean.tag);
			} else {
				tagView.setVisibility(View.GONE);
			}
			if (bean.haveReward()) {
				rewardView.setVisibility(View.VISIBLE);
				button.setVisibility(View.GONE);
				rewardView.setText(bean.reward);
			} else {
				rewardView.setVisibility(View.GONE);
				button.setVisibility(View.VISIBLE);
				// Only rows without a reward get a click listener carrying their bean.
				button.setOnClickListener(new CplClickListener(this, bean));
			}

			// Applied on every bind, whichever branch ran above.
			button.setBackgroundResource(R.mipmap.tt_list_btn);
		}
	}

	/**
	 * The setters return the dialog, so the calls chain; the pulsing open button reports to a
	 * DialogClickListener holding the bean.
	 */
	public void showRedPackageDialog(DialogBean bean) {
		Everyday188Dialog dialog = new Everyday188Dialog(this)
				.setAvatarBackground(R.mipmap.login_portrait_tt);
		dialog.titleView.setText("天天领现金");
		Everyday188Dialog subtitledDialog = dialog.setSubtitle(null);
		subtitledDialog.messageView.setText("拼手气红包");
		Everyday188Dialog pulsingDialog = subtitledDialog
				.setButtonBackground(R.mipmap.tt_redbox_btnkai_icon)
				.startPulse();
		pulsingDialog.confirmListener = new DialogClickListener(this, bean);
		pulsingDialog.show();
	}

	/**
	 * The subtitle is the bean's title, the close button is shown and the confirm button gets a
	 * NoOpClickListener; the dialog is kept in redPackageDialog.
	 */
	public void showLimitedDialog(DialogBean bean) {
		final Everyday188Dialog dialog = new Everyday188Dialog(this)
				.setAvatarBackground(R.mipmap.login_portrait_tt);
		dialog.titleView.setText("天天领现金");
		Everyday188Dialog subtitledDialog = dialog.setSubtitle(bean.title);
		subtitledDialog.messageView.setText("限时红包");
		subtitledDialog.closeButton.setVisibility(View.VISIBLE);
		Everyday188Dialog styledDialog = subtitledDialog
				.setButtonBackground(R.mipmap.tt_redbox_btn_bg_icon);
		styledDialog.confirmButton.setOnClickListener(new NoOpClickListener(this));
		this.redPackageDialog = styledDialog;
		styledDialog.setOnDismissListener(new ActivityDismissListener(this));

		// The dim of 0.8 is applied after show, on the dialog's window.
		this.redPackageDialog.show();
		WindowManager.LayoutParams attributes = redPackageDialog.getWindow().getAttributes();
		attributes.dimAmount = 0.8F;
		redPackageDialog.getWindow().setAttributes(attributes);
	}

	/**
	 * Shows only the network-error layout, whose retry button calls refresh(true).
	 */
	public void showNetError() {
		loadingView.setVisibility(View.GONE);
		netErrorLayout.setVisibility(View.VISIBLE);
		successLayout.setVisibility(View.GONE);
	}

	/**
	 * A null bean shows nothing. An initial red packet gets the pulsing open dialog with a
	 * RedPacketClickListener, and a reward-type bean gets a RewardDialog with its reward, balance
	 * and the controller. Any other type shows nothing.
	 */
	public void showRewardDialog(DialogBean bean) {
		if (bean == null) {
			return;
		}

		if (bean.isInitialRedPackage()) {
			Everyday188Dialog dialog = new Everyday188Dialog(this)
					.setAvatarBackground(R.mipmap.login_portrait_tt);
			dialog.titleView.setText("天天领现金");
			Everyday188Dialog subtitledDialog = dialog.setSubtitle(null);
			subtitledDialog.messageView.setText("天降现金大红包");
			Everyday188Dialog pulsingDialog = subtitledDialog
					.setButtonBackground(R.mipmap.tt_redbox_btnkai_icon)
					.startPulse();
			pulsingDialog.confirmListener = new RedPacketClickListener(this);
			pulsingDialog.show();
			return;
		}

		if (!bean.isRewardType()) {
			return;
		}

		final RewardDialog rewardDialog = new RewardDialog(this);
		rewardDialog.typeText.setText("任务红包");
		rewardDialog.setRewardText(bean.reward).showBalance(bean.balance)
				.attachOwner(presenter).show();

		System.currentTimeMillis();
	}
}
