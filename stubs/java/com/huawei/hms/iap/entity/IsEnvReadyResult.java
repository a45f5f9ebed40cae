// Stand-in for HUAWEI IAP's IsEnvReadyResult (stubs/, not the real SDK): "the environment is ready", no content.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
