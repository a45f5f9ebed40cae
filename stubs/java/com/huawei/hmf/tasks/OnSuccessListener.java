// Stand-in for HMF's OnSuccessListener (stubs/, not the real SDK).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
