/*
 * Callback for subscription queries: the list of subscription states found, or a failure message.
 */
package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.EPSubscriptionInfo;

import java.util.List;

public interface IECQuerySubsResultListener {
    void onSuccess(List<EPSubscriptionInfo> subscriptionInfoList);

    void onFailure(String msg);
}
