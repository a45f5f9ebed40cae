// Stand-in for HMF's OnFailureListener (stubs/, not the real SDK).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
