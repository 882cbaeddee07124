/*
 * Shows a reading-task page whose content is an SDK CpuAdView of short videos, with a floating
 * task panel laid over it. The presenter drives it through the view contract: startPlaySmallVideo
 * builds and loads the ad view, the update and show methods forward to TaskFloatViewHolder, and
 * video start or completion goes back to the presenter through onNewsJumped. onResume resumes the
 * presenter and ad view only while this instance is the child that VideoFragmentHelper reports on
 * the active video tab; otherwise the ad view is paused after a short delay. On Android R and
 * newer the init event is posted only after the phone-state permission is granted; below R,
 * processLogic posts it at once.
 */
package com.nortenex.widget.baidu.usenative;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.blankj.utilcode.util.GsonUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.xz.module.lkd.R;
import com.alneto.base.BaseMVPFragment;
import com.alneto.define.AppDefine;
import com.alneto.http.bean.ReadTaskEnter;
import com.alneto.http.bean.TaskItem;
import com.alneto.model.Global;
import com.alneto.utils.LogUtils;
import com.alneto.utils.RxBus;
import com.alneto.utils.SharedPreUtils;
import com.alneto.utils.ToastUtils;
import com.nortenex.events.InitSmallVideoFragmentEvent;
import com.nortenex.model.baidu.contract.SmallVideoContract;
import com.nortenex.model.baidu.persenter.SmallVideoPresenter;
import com.nortenex.widget.TaskFloatViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SmallVideoFragment extends BaseMVPFragment<SmallVideoPresenter> implements SmallVideoContract.View
{
	private static final String TAG = SmallVideoFragment.class.getSimpleName();
    /**
     * Key under which newInstance stores the entry info as a JSON string; initWidget reads it back
     * with the same key.
     */
    private static final String ARG_ENTER_INFO = "argEnterInfo";
	/**
	 * Raw JSON from the arguments and its parsed form; both stay null when the fragment has no
	 * arguments, and enterInfo is what bindPresenter hands to the presenter.
	 */
	private String enterInfoStr;
    private ReadTaskEnter enterInfo;
	private RelativeLayout rlRoot;
	private RelativeLayout rlSmallVideoContainer;
    private TaskFloatViewHolder taskFloatViewHolder;
	/**
	 * Created only in fetchCPUVideo, so every lifecycle method checks it for null before use.
	 */
	private CpuAdView cpuAdView;
	/**
	 * Set when the phone-state permission request is denied and cleared when it is fully granted;
	 * onResume uses it to decide whether to ask again.
	 */
	private boolean noPermission = false;
	public SmallVideoFragment() {
		// Required empty public constructor
	}

    /**
     * The JSON string is kept unparsed in the arguments and is only parsed in initWidget.
     */
    public static SmallVideoFragment newInstance(String enterInfo) {
        SmallVideoFragment fragment = new SmallVideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ENTER_INFO, enterInfo);
        fragment.setArguments(args);
        return fragment;
    }

	@Override
	protected int getContentId()
	{
		// The layout is picked by the app variant flag, so both layouts must contain the view ids
		// that initWidget looks up.
		if(AppDefine.isDdlzc()){
			return R.layout.lkd_zc_fragment_small_video;
		}else{
			return R.layout.lkd_fragment_small_video;
		}
	}

	@Override
	protected void initWidget(Bundle savedInstanceState) {
		super.initWidget(savedInstanceState);
		// 获取传入的参数
		Bundle args = getArguments();
		if (args != null) {
			enterInfoStr = args.getString(ARG_ENTER_INFO);
			enterInfo = GsonUtils.fromJson(enterInfoStr, ReadTaskEnter.class);
		}
		rlRoot = getViewById(R.id.rl_root);
		rlSmallVideoContainer = getViewById(R.id.rl_small_video_container);
        ConstraintLayout rootView = getViewById(R.id.cl_task_float_root);
        taskFloatViewHolder = new TaskFloatViewHolder(rootView, getActivity());
        // A reward click on the floating panel is forwarded to the presenter; read info and bottom
        // info start hidden until the presenter pushes data through the update methods below.
        taskFloatViewHolder.setClickRewardListener(new TaskFloatViewHolder.IFloatViewEventListener() {
            @Override
            public void onClosedBottomInfo() {

            }

            @Override
            public void onReadRewardClicked() {
                mPresenter.onReadRewardClicked();
            }
        });
        taskFloatViewHolder.showReadInfo(false);
        taskFloatViewHolder.showBottomInfo(false);
	}

	@Override
	public void showError(int error_code) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The presenter and floating panel are torn down first; the ad view exists only if
		// startPlaySmallVideo has run.
		mPresenter.onDestroyView();
        taskFloatViewHolder.onDestroy();
		if(cpuAdView != null){
			cpuAdView.onDestroy();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 判断当前主fragment显示、当前是否显示这个子fragment
		if (Global.getApp().isVideoFragment()) {
			// This is an identity check, so only the exact instance that VideoFragmentHelper
			// reports as the current child counts as visible.
			Fragment f = VideoFragmentHelper.getCurrentChildFragment();
			if(f == this){
				mPresenter.onResumeView();
				if(cpuAdView != null){
					cpuAdView.onResume();
				}
				// Asks again only after an earlier denial, and only when the permission is now
				// granted or has not been permanently denied, so a permanent denial does not
				// reopen the request on every resume.
				if(noPermission && (XXPermissions.isGranted(getActivity(), "android.permission.READ_PHONE_STATE")
						|| !XXPermissions.isPermanentDenied(getActivity(), "android.permission.READ_PHONE_STATE"))){
					requestPermission();
				}
				// Returning here keeps the delayed pause below from running for the visible
				// instance.
				return;
			}
		}
		//未显示这个fragment
		new Handler(Looper.getMainLooper()).postDelayed(
				()->{
					// Runs 100 ms later on the main thread and reads cpuAdView at that moment, so
					// a view created in between is paused too; the toast appears only in debug
					// mode.
					if(cpuAdView != null){
						if(Global.isAppDebugMode()) {
							ToastUtils.show(TAG + "cpuAdView onPause");
						}
						cpuAdView.onPause();
					}
				}, 100);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses unconditionally, unlike onResume, which resumes only when this instance is the
		// visible child.
		mPresenter.onPauseView();
		if(cpuAdView != null){
			cpuAdView.onPause();
		}
	}

	@Override
	protected SmallVideoPresenter bindPresenter() {
		// enterInfo is null here unless initWidget has already parsed the arguments.
		return new SmallVideoPresenter(enterInfo);
	}

	@Override
	protected void processLogic() {
		super.processLogic();
		// requestPermission does nothing below Android R, so there the init event is posted right
		// away; on R and newer it is posted from the permission callback instead.
		requestPermission();
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
			RxBus.getInstance().post(new InitSmallVideoFragmentEvent(this));
		}
	}

	@Override
	public void startPlaySmallVideo() {
		// Each call builds a new ad view and adds it to the container.
		fetchCPUVideo();
	}

	@Override
	public void updateReadInfo(TaskItem item) {
		taskFloatViewHolder.setReadInfo(item);
	}

	@Override
	public void updateReadProgress(float percent) {
		taskFloatViewHolder.setReadProgress(percent);
	}

	@Override
	public void updateBubbleInfo1(int readTime) {
		taskFloatViewHolder.setBubbleInfo1(readTime);
	}

	@Override
	public void updateBubbleInfo2(int readTime) {
		taskFloatViewHolder.setBubbleInfo2(readTime);
	}

	@Override
	public void updateBubbleInfo3(int readTime) {
		taskFloatViewHolder.setBubbleInfo3(readTime);
	}

	@Override
	public void showBubble1(boolean show) {
		taskFloatViewHolder.showBubble1(show);
	}

	@Override
	public void showBubble2(boolean show) {
		taskFloatViewHolder.showBubble2(show);
	}

	@Override
	public void showBubble3(boolean show) {
		taskFloatViewHolder.showBubble3(show);
	}

	@Override
	public void showReadTips(String content) {
		taskFloatViewHolder.setReadTips(content);
		// The text is set before the tips are shown, so the previous content is not displayed.
		taskFloatViewHolder.showReadTips(true);
	}

	@Override
	public void hideReadTips() {
		taskFloatViewHolder.showReadTips(false);
	}

	@Override
	public void playReadGoldAnim() {
		taskFloatViewHolder.playReadGoldAnim();
	}

	@Override
	public void stopReadGoldAnim() {
		taskFloatViewHolder.stopReadGoldAnim();
	}

	/**
	 * Works like the hidden branch of onResume but with a 500 ms delay; when this instance is the
	 * visible child, nothing happens.
	 */
	@Override
	public void onAppFocus() {
		// 判断当前主fragment显示、当前是否显示这个子fragment
		if (Global.getApp().isVideoFragment()) {
			Fragment f = VideoFragmentHelper.getCurrentChildFragment();
			if(f == this){
				return;
			}
		}
		//未显示这个fragment
		new Handler(Looper.getMainLooper()).postDelayed(
			()->{
				if(cpuAdView != null){
					if(Global.isAppDebugMode()) {
						ToastUtils.show(TAG + "cpuAdView onPause");
					}
					cpuAdView.onPause();
				}
			}, 500);
	}

	/**
	 * Returns true only when all three checks pass: the app's current activity is this fragment's
	 * activity, the video tab is active, and this instance is the helper's current child.
	 */
	@Override
	public Boolean isShowing() {
		Activity a = Global.getApp().currentActivity();
		if (a != this.getActivity()) {
			return false;
		}
		if (!Global.getApp().isVideoFragment()) {
			return false;
		}
		Fragment f = VideoFragmentHelper.getCurrentChildFragment();
		if (f != this) {
			return false;
		}
		return true;
	}

	/**
	 * 初始化cpu小视频
	 */
	private void fetchCPUVideo(){
		SharedPreUtils spu = SharedPreUtils.getInstance();
		// The custom user id is generated once and persisted, so later calls and later launches
		// reuse the same value.
		String outerId = spu.getString("outerId");
		if(TextUtils.isEmpty(outerId)){
			//生成一个新的
			outerId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
			spu.putString("outerId", outerId);
		}
		CPUWebAdRequestParam requestParam = new CPUWebAdRequestParam.Builder()
			.setLpFontSize(CpuLpFontSize.REGULAR)
			.setLpDarkMode(false)
			.setCustomUserId(outerId)
			.addExtra("locknews", "0")
			.build();
		// Each listener callback logs and reports a named app log event with an empty parameter
		// map; only onLpContentStatus feeds back into the presenter.
		cpuAdView = new CpuAdView(getActivity(), Global.appConfig().getBaiduAppId(), 1094, requestParam,
			new CpuAdView.CpuAdViewInternalStatusListener() {
				@Override
				public void loadDataError(String s) {
					LogUtils.i(TAG, "loadDataError: " + s);
					Global.talkData().reportAppLog("read_VIDEO_LOADERR", new HashMap<>());
				}

				@Override
				public void onAdClick() {
					LogUtils.i(TAG, "onAdClick: ");
					Global.talkData().reportAppLog("read_VIDEO_AD_CLICK", new HashMap<>());
				}

				@Override
				public void onAdImpression(String s) {
					LogUtils.i(TAG, "onAdImpression: " + s);
					Global.talkData().reportAppLog("read_VIDEO_AD_IMPRESSION", new HashMap<>());
				}

				@Override
				public void onContentClick() {
					LogUtils.i(TAG, "onContentClick: ");
					Global.talkData().reportAppLog("read_VIDEO_CONTENT_CLICK", new HashMap<>());
				}

				@Override
				public void onContentImpression(String s) {
					LogUtils.i(TAG, "onContentImpression: " + s);
					Global.talkData().reportAppLog("read_VIDEO_CONTENT_IMPRESSION", new HashMap<>());
				}

				@Override
				public void onLpContentStatus(Map<String, Object> payload) {
					// The numeric fields are read as strings; a missing key becomes "null".
					if(payload != null){
						String act = String.valueOf(payload.get("act"));
						LogUtils.i(TAG, "onLpContentStatus, act:" + act);
						String type = String.valueOf(payload.get("type"));
						LogUtils.i(TAG, "onLpContentStatus, type:" + type);
						String contentID = String.valueOf(payload.get("contentId"));
						String videoHeight = String.valueOf(payload.get("webContentH"));
						String videoScroolY = String.valueOf(payload.get("webScroolY"));
						String videoDuration = String.valueOf(payload.get("vduration"));
						String videoProgress = String.valueOf(payload.get("vprogress"));

						// Because a missing act becomes "null", it never matches; on video start
						// or completion the content id goes to the presenter and can be the text
						// "null".
						if(act.equals("vstart") || act.equals("vcomplete")){
							LogUtils.i(TAG, "jump to:" + type + ",contentId:" + contentID);
							mPresenter.onNewsJumped(contentID);
						}
					}
				}

				@Override
				public void onExitLp() {
					LogUtils.d(TAG, "onExitLp: 退出sdk详情页");
				}

			});
			// The view fills the container and is centered in it; requestData is called only after
			// the view is attached.
			RelativeLayout.LayoutParams containerLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			containerLp.addRule(RelativeLayout.CENTER_IN_PARENT);
			rlSmallVideoContainer.addView(cpuAdView, containerLp);
			cpuAdView.requestData();

	}

	private void requestPermission() {
		// Only Android R and newer ask for the permission here.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			// 权限申请处理
			XXPermissions.with(this)
				// 申请单个权限
				.permission("android.permission.READ_PHONE_STATE")
				.request(new OnPermissionCallback() {
					@Override
					public void onGranted(List<String> permissions, boolean allGranted) {
						// A partial grant leaves noPermission unchanged and posts no event.
						if (allGranted) {
							noPermission = false;
							RxBus.getInstance().post(new InitSmallVideoFragmentEvent(SmallVideoFragment.this));
						}
					}
					@Override
					public void onDenied(List<String> permissions, boolean doNotAskAgain) {
						// Marking the denial lets onResume ask again; a don't-ask-again denial
						// instead opens the permission settings screen from the current activity.
						noPermission = true;
						if (doNotAskAgain) {
							XXPermissions.startPermissionActivity(Global.getApp().currentActivity(), permissions);
						}
					}
				});
		}
	}
}
