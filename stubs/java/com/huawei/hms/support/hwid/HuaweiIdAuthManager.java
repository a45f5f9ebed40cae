// Stand-in for HUAWEI Account Kit's HuaweiIdAuthManager (stubs/, not the real SDK). No account service runs:
// getSignInIntent() is a plain Intent with action "com.huawei.hms.account.signIn", which the app starts for a
// result. To answer it, the result intent carries the account as string extras:
//   "openId"      - the account's open id (required; without it sign-in fails with ApiException 2001 "not signed in")
//   "displayName" - the account's display name (optional)
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {
    private static final String ACTION_SIGN_IN = "com.huawei.hms.account.signIn";
    private static final int NOT_SIGNED_IN = 2001;

    private HuaweiIdAuthManager() {}

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return () -> new Intent(ACTION_SIGN_IN);
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent intent) {
        String openId = intent == null ? null : intent.getStringExtra("openId");
        if (openId == null || openId.isEmpty()) {
            return Task.forException(new ApiException(NOT_SIGNED_IN, "not signed in"));
        }
        return Task.forResult(new AuthHuaweiId(openId, intent.getStringExtra("displayName")));
    }
}
