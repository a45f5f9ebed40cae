// Stand-in for HUAWEI IAP's IapApiException (stubs/, not the real SDK): an ApiException that also carries its Status.
package com.huawei.hms.iap;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class IapApiException extends ApiException {
    private static final long serialVersionUID = 1L;
    private final Status status;

    public IapApiException(int statusCode, String message) {
        super(statusCode, message);
        status = new Status(statusCode, message, null);
    }

    public Status getStatus() { return status; }
}
