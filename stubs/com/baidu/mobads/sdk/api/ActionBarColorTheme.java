package com.baidu.mobads.sdk.api;

/* Stand-in for the closed Baidu mobads content SDK (native content units): called members only, no network. */
public enum ActionBarColorTheme {
    ACTION_BAR_BLUE_THEME
}
