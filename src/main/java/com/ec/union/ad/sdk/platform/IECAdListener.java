package com.ec.union.ad.sdk.platform;

/**
 * Ad events reported by an adapter to the game.
 */
public interface IECAdListener {

    void onAdShow();

    void onAdFailed(ECAdError error);

    void onAdReady();

    void onAdClick();

    void onAdDismissed();

    void onAdReward();
}
