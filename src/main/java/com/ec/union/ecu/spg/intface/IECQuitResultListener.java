/*
 * Callback for the outcome of quit: the exit goes ahead, or it is cancelled.
 */
package com.ec.union.ecu.spg.intface;

public interface IECQuitResultListener {
    void onQuit();

    void onCancel();
}
