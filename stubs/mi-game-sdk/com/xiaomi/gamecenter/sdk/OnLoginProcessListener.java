/* Stand-in for the Mi game SDK's login callback (com.xiaomi.gamecenter.sdk.OnLoginProcessListener). */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code, MiAccountInfo accountInfo);
}
