// Stand-in for the Huawei update SDK's ApkUpgradeInfo (stubs/, not the real SDK): the update found; the stand-ins never make one.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
