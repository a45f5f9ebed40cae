// Stand-in for HMF's Task (stubs/, not the real SDK): the stand-ins return tasks that are already complete,
// with a result (forResult) or an exception (forException); a listener added to one is called at once.
package com.huawei.hmf.tasks;

public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    private Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> forResult(T result) { return new Task<T>(result, null); }

    public static <T> Task<T> forException(Exception e) { return new Task<T>(null, e); }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (exception == null) listener.onSuccess(result);
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) listener.onFailure(exception);
        return this;
    }
}
