/*
 * Shows video tabs as a horizontal nav bar above a ViewPager2 whose pages are built from the tab
 * list the presenter passes to updateVideoTabs. Selecting a nav item switches the pager without
 * animation, and swiping is off, so the nav bar is the only way to change page. Pause and resume,
 * in both the lifecycle and the Ex variants, are forwarded to the child at the selected nav index.
 * initWidget registers this instance with VideoFragmentHelper and onDestroy clears it; other
 * fragments use the helper to find the current child.
 */
package com.nortenex.widget.baidu.usenative;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.GsonUtils;
import com.xz.module.lkd.R;
import com.alneto.base.BaseMVPFragment;
import com.alneto.http.bean.BaiduNewsChannel;
import com.alneto.http.bean.ConfigBean;
import com.alneto.model.ConfigMgr;
import com.alneto.model.Global;
import com.alneto.utils.LogUtils;
import com.alneto.utils.RxBus;
import com.nortenex.events.InitVideoFragmentEvent;
import com.nortenex.model.baidu.contract.NewsContract;
import com.nortenex.model.baidu.contract.VideoContract;
import com.nortenex.model.baidu.persenter.VideoPresenter;
import com.nortenex.widget.baidu.h5.H5NewsFragment;
import com.nortenex.widget.baidu.h5.H5SmallVideoFragment;
import com.nortenex.widget.tools.HorizontalNavList;
import com.nortenex.widget.tools.NavTheme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoFragment extends BaseMVPFragment<VideoPresenter> implements VideoContract.View
{
	private static final String TAG = VideoFragment.class.getSimpleName();
	/**
	 * Nav themes keyed by app flag, filled in the static block.
	 */
	public static final Map<String, NavTheme> themes;
	private RelativeLayout rlTopBar;
	private ViewPager2 paper;
	private VideoViewPagerAdapter adapter;

	private HorizontalNavList lvNav;

	public VideoFragment() {
		// Required empty public constructor
	}

	@Override
	protected int getContentId()
	{
		return R.layout.lkd_fragment_video_list_container;
	}

	@Override
	protected void initWidget(Bundle savedInstanceState) {
		super.initWidget(savedInstanceState);
		rlTopBar = getViewById(R.id.rl_top_bar);
		NavTheme theme = themes.get(Global.appConfig().getAppFlg());
		// An unknown app flag falls back to the lekandian entry, which the static block always
		// adds.
		if (null == theme) {
			theme = themes.get("lekandian");
		}
		rlTopBar.setBackgroundColor(theme.backgroundColor);
		lvNav = getViewById(R.id.lv_navigation);
		// Nav selection moves the pager without smooth scrolling; the nav list keeps the selected
		// index that the pause and resume forwarding reads.
		lvNav.setSelectedListener((int idx) -> {
			LogUtils.i(TAG, "selected idx: " + idx);
			paper.setCurrentItem(idx, false);
		});
		// The nav list uses the same theme as the top bar, including the fallback.
		lvNav.setNavTheme(theme);

		paper = getViewById(R.id.wp_video_list_container);
		// Swiping is disabled, so the page only changes when the nav selection changes.
		paper.setUserInputEnabled(false);
		adapter = new VideoViewPagerAdapter(this);
		paper.setAdapter(adapter);

		// Registers this instance statically until onDestroy calls Destroy.
		VideoFragmentHelper.init(this);
	}

	@Override
	public void showError(int error_code) {
	}

	@Override
	protected VideoPresenter bindPresenter() {
		return new VideoPresenter();
	}

	@Override
	protected void processLogic() {
		super.processLogic();
		RxBus.getInstance().post(new InitVideoFragmentEvent(this));
	}

	// 界面隐藏时，隐藏当前子界面
	@Override
	public void onPause() {
		super.onPause();
		if (null != adapter) {
			// Only children the adapter built from config are in its map, so the lookup can return
			// null, and that child is then skipped.
			Fragment child = adapter.getFragmentByPosition(lvNav.getSelectedIndex());
			if (null != child) {
				child.onPause();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (null != adapter) {
			Fragment child = adapter.getFragmentByPosition(lvNav.getSelectedIndex());
			if (null != child) {
				child.onResume();
			}
		}
	}

	// 界面销毁时，通知内部清空引用
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the static reference before the presenter is torn down, so the helper stops
		// returning this instance's children.
		VideoFragmentHelper.Destroy();
		mPresenter.onDestroyView();
	}

	// 隐藏当前子界面
	@Override
	public void  onPauseEx() {
		super.onPauseEx();
		if (null != adapter) {
			Fragment child = adapter.getFragmentByPosition(lvNav.getSelectedIndex());
			if (null != child) {
				child.onPause();
			}
		}
	}

	// 恢复当前子界面
	@Override
	public void onResumeEx() {
		super.onResumeEx();
		if (null != adapter) {
			Fragment child = adapter.getFragmentByPosition(lvNav.getSelectedIndex());
			if (null != child) {
				child.onResume();
			}
		}
	}

	/**
	 * Tabs from the presenter; null until the first update, and while null getItemCount returns 0.
	 */
	private List<BaiduNewsChannel> videoTabs;
	@Override
	public void updateVideoTabs(List<BaiduNewsChannel> category) {
		videoTabs = category;
		List<String> tabLabel = new ArrayList<>();
		// Labels keep the list order, so nav index i matches pager position i and
		// videoTabs.get(i).
		for (BaiduNewsChannel item: videoTabs) {
			tabLabel.add(item.name);
		}
		lvNav.setData(tabLabel);
		// Refreshes the adapter after the nav data is set, so the pager item count follows the new
		// list.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Returns null when the selected page has not been built yet or came from the empty fallback.
	 */
	public Fragment getCurentChildFragment() {
		return adapter.getFragmentByPosition(lvNav.getSelectedIndex());
	}

	static {
		themes = new HashMap<>();
		themes.put("bsdd", new NavTheme("#ffffff", "#ffffff", "#2c5aa8", "#2c5aa8", "#2c5aa8", "#f77459"));
		themes.put("lekandian", new NavTheme("#ffffff", "#ffffff", "#00c5ff", "#00c5ff", "#00c5ff", "#ffffff"));
		themes.put("yizixun", new NavTheme("#ffffff", "#ffffff", "#e54b43", "#e54b43", "#e54b43", "#ffffff"));
		themes.put("ddkd", new NavTheme("#ffffff", "#ffffff", "#6ba6ff", "#6ba6ff", "#6ba6ff", "#ffffff"));
		themes.put("yibubao", new NavTheme("#ffffff", "#ffffff", "#e54b43", "#e54b43", "#e54b43", "#ffffff"));
		themes.put("yzkd", new NavTheme("#ffffff", "#ffffff", "#00c5ff", "#00c5ff", "#00c5ff", "#ffffff"));
		themes.put("yikandian", new NavTheme("#ffffff", "#ffffff", "#00c5ff", "#00c5ff", "#00c5ff", "#ffffff"));
		themes.put("yzdd", new NavTheme("#ffffff", "#ffffff", "#00c5ff", "#00c5ff", "#00c5ff", "#ffffff"));
	}

	/**
	 * Builds pages on demand and remembers each one by position, so the parent can forward
	 * lifecycle calls to it.
	 */
	private class VideoViewPagerAdapter extends FragmentStateAdapter {
		private final HashMap<Integer, Fragment> mapFragments= new HashMap<>();

		public VideoViewPagerAdapter(Fragment fragment) {
			super(fragment);
		}

		@Override
		public Fragment createFragment(int position)
		{
			ConfigBean configBean = ConfigMgr.getInstance().getConfigBean();
			// Without the video entry config, every page is a plain empty Fragment that is not
			// recorded in the map.
			if ((null != configBean)
				&& (configBean.baidu_news_config_v3 != null)
				&& (configBean.baidu_news_config_v3.video_enter_info != null)) {
				Fragment tab;
				// Tab id 2 opens a news page of video type; any other id opens the small-video
				// page with the entry info serialized as JSON.
				if(videoTabs.get(position).id == 2) {
					tab = H5NewsFragment.newFragment(configBean.baidu_news_config_v3.video_enter_info, NewsContract.NewsType.video);
				}else{
					tab = H5SmallVideoFragment.newInstance(GsonUtils.toJson(configBean.baidu_news_config_v3.video_enter_info));
				}
				// A rebuilt page at the same position replaces the earlier map entry.
				mapFragments.put(position,tab);
				return tab;
			}
			return new Fragment();
		}

		@Override
		public int getItemCount() {
			return (null == videoTabs) ? 0 : videoTabs.size();
		}

		public Fragment getFragmentByPosition(int pos) {
			return mapFragments.get(pos);
		}
	}

}
