// Stand-in for Huawei Ads' Reward: what a rewarded ad grants when watched (stubs/, not the real SDK).
package com.huawei.hms.ads.reward;

public class Reward {
    Reward() {}
}
