// Stand-in for Facebook Audience Network (the served build keeps its code in a dex the JVM cannot load): the rewarded video's listener.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
