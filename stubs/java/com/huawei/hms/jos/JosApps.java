// Stand-in for HUAWEI Game Service's JosApps (stubs/, not the real SDK): init does nothing; the update check
// always answers "no update" (onUpdateInfo with an intent holding "status" = 3, "failcause" = 0,
// "failreason" = "no update" and no "updatesdk_update_info"); showUpdateDialog does nothing.
package com.huawei.hms.jos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class JosApps {
    private static final int NO_UPDATE = 3;

    private JosApps() {}

    public static JosAppsClient getJosAppsClient(Activity activity, Object unused) {
        return () -> { };
    }

    public static AppUpdateClient getAppUpdateClient(Activity activity) {
        return new AppUpdateClient() {
            @Override
            public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
                callBack.onUpdateInfo(new Intent().putExtra("status", NO_UPDATE)
                        .putExtra("failcause", 0).putExtra("failreason", "no update"));
            }

            @Override
            public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) { }
        };
    }
}
