/*
 * Callback for a payment: success with the paid order, a failure message, or cancel.
 */
package com.ec.union.ecu.spg.intface;

import com.ec.union.ecu.spg.model.PaymentResultInfo;

public interface IECEPayResultListener {
    void onSuccess(PaymentResultInfo paymentResultInfo);

    void onFailure(String msg);

    void onCancel();
}
