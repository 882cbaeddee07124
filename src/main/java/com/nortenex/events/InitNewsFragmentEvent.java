/*
 * Event carrying the NewsFragment that posted it, so a listener can tell which fragment started.
 */
package com.nortenex.events;

import com.nortenex.widget.baidu.usenative.NewsFragment;

/**
 * Posted by the native NewsFragment once its logic starts.
 */
public class InitNewsFragmentEvent {
    public final NewsFragment sender;

    public InitNewsFragmentEvent(NewsFragment sender) {
        this.sender = sender;
    }
}
