package com.ec.union.ad.sdk.platform.banner;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ec.union.ad.sdk.platform.IECAd;

import org.json.JSONObject;

/**
 * Base of the banner adapters. A banner is requested when it is shown, so it always counts as
 * ready.
 */
public abstract class BaseBanner implements IECAd {

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Lays the container out for a banner: ECAd hands a RelativeLayout that fills the window, and
     * the banner added to it sits at its bottom centre. No parameter key is defined for banners.
     */
    protected void genLayoutParams(ViewGroup container, JSONObject params) {
        ((RelativeLayout) container).setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }
}
