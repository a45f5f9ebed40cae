// Stand-in for HUAWEI Account Kit's HuaweiIdAuthService (stubs/, not the real SDK); see HuaweiIdAuthManager.
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

public interface HuaweiIdAuthService {
    Intent getSignInIntent();
}
