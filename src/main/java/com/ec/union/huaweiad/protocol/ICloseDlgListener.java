/*
 * Callback with a single method that reports that a dialog closed.
 */
package com.ec.union.huaweiad.protocol;

public interface ICloseDlgListener {

    void onCloseDlg();
}
