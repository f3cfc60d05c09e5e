/* Stand-in for the Mi game SDK's exit callback (com.xiaomi.gamecenter.sdk.OnExitListner). */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
