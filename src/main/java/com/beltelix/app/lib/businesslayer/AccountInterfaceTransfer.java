/*
 * AccountBlImpl calls saveInterfaceResult synchronously after each server call and ignores the int
 * it returns.
 */
package com.beltelix.app.lib.businesslayer;

/** Callback of the asynchronous account calls: type echoes the caller's index, resultCode 0 is success. */
public interface AccountInterfaceTransfer {
    int saveInterfaceResult(int type, int resultCode, String resultString);

    int saveSyncResult(int type, int resultCode, String resultString);
}
