// Stand-in for HUAWEI IAP's StartIapActivityResult (stubs/, not the real SDK): starts the page's intent.
package com.huawei.hms.iap.entity;

import android.app.Activity;
import android.content.Intent;

public class StartIapActivityResult {
    private final Intent intent;

    public StartIapActivityResult(Intent intent) { this.intent = intent; }

    public void startActivity(Activity activity) { activity.startActivity(intent); }
}
