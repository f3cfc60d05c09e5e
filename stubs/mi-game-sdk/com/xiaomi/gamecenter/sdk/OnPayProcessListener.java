/* Stand-in for the Mi game SDK's payment callback (com.xiaomi.gamecenter.sdk.OnPayProcessListener). */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
