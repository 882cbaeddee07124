/*
 * Holds a static reference to the live VideoFragment, set in its initWidget and cleared in its
 * onDestroy, so other fragments can ask for its current child; returns null when none is
 * registered.
 */
package com.nortenex.widget.baidu.usenative;

import androidx.fragment.app.Fragment;

public class VideoFragmentHelper {
    private static VideoFragment fragment;

    public static void init(VideoFragment fragment){
        VideoFragmentHelper.fragment = fragment;
    }

    public static void Destroy(){
        fragment = null;
    }

    public static Fragment getCurrentChildFragment(){
        VideoFragment f = VideoFragmentHelper.fragment;
        if(null != f){
            return f.getCurentChildFragment();
        }
        return null;
    }
}
