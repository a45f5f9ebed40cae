/*
 * Callback for the outcome of a sign-in started through ECUnionSDK.login.
 */
package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.UserInfo;

public interface IECELoginResultListener {
    void onSuccess(UserInfo userInfo);

    void onFailure(String msg);
}
