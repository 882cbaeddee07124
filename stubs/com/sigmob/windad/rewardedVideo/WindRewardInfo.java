package com.sigmob.windad.rewardedVideo;

/* Stand-in for the closed Sigmob (windad) ad SDK: called members only, no network. */
/** What a closed rewarded video tells of its reward; the app reads none of it. */
public class WindRewardInfo {
}
