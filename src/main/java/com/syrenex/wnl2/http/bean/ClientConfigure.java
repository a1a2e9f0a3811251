/*
 * Holds the client configuration returned by getClientConfigure: a list of strings named shield
 * and an integer ratio, each with a plain getter and setter.
 */
package com.syrenex.wnl2.http.bean;

import java.util.List;

public class ClientConfigure {

    private List<String> shield;
    // 开屏广告显示比例
    private int unlockAdSplashRatio;

    public List<String> getShield() {
        return shield;
    }

    public void setShield(List<String> shield) {
        this.shield = shield;
    }

    public int getUnlockAdSplashRatio() {
        return unlockAdSplashRatio;
    }

    public void setUnlockAdSplashRatio(int unlockAdSplashRatio) {
        this.unlockAdSplashRatio = unlockAdSplashRatio;
    }
}
