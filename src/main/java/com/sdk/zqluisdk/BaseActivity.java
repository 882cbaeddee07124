/*
 * Base activity whose onCreate runs a fixed sequence: make the status bar transparent, inflate the
 * layout the subclass returns from getContentViewId, then hand the saved state to
 * initAllMembersView. Subclasses supply only those two methods; the window setup always runs
 * before the content view is set.
 */
package com.sdk.zqluisdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar();//初始化沉浸状态栏
        setContentView(getContentViewId());
        initAllMembersView(savedInstanceState);


    }
    /**
     * On API 21 and later, lets the layout extend under the status bar and makes the bar
     * transparent; on older versions it does nothing, and any exception is only printed so
     * activity creation carries on.
     */
    private void initBar(){
        try
        {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                // 透明状态栏
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * return your layout
     * @return layoutResID
     */

    public abstract int getContentViewId();

    /**
     * Called after setContentView, so views from the layout can already be looked up here.
     */
    protected abstract void initAllMembersView(Bundle savedInstanceState);

}
