package com.ec.union.ad.sdk.api;

/**
 * The kinds of ad an ECAd can drive.
 */
public enum ECAdType {
    BANNER, INTERSTITIAL, REWARDVIDEO, FULLVIDEO, FEED, INFEED
}
