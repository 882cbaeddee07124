/*
 * Hosts a news screen with a title bar, a back button and a container that holds H5NewsFragment.
 * The title and the enter info JSON both come from the intent extras.
 */
package com.nortenex.widget.baidu.h5;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.xz.module.lkd.R;
import com.alneto.base.BaseActivity;
import com.alneto.http.bean.ReadTaskEnter;
import com.alneto.utils.GsonUtils;

/**
 * 新闻资讯界面
 */
public class H5NewsActivity extends BaseActivity {
    public final static String TAG = "H5NewsActivity";

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Scales the returned resources so layout sizes follow a design width of 1080 units across
        // the screen.
        resources = AdaptScreenUtils.adaptWidth(resources, 1080);
        return resources;
    }

    //返回
    private void onClickedBack(View view) {
        finish();
    }

    @Override
    protected int getContentId() {
        return R.layout.lkd_activity_h5_news;
    }

    @Override
    protected void initWidget() {
        findViewById(R.id.iv_btn_back).setOnClickListener(this::onClickedBack);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        //新闻资讯
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            tvTitle.setText(bundle.getString("title"));
            String info = bundle.getString("enter_info");
            // The enter_info extra is parsed from JSON into a ReadTaskEnter for the fragment.
            // replace removes whatever the container already held.
            H5NewsFragment newsFragment = H5NewsFragment.newFragment(GsonUtils.getInstance().fromJson(info, ReadTaskEnter.class));
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.flContainer, newsFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void processLogic() {

    }
}
