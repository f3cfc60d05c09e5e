/*
 * Single shared holder of the OAID string. init accepts the Application but does nothing, so
 * getOaid returns the field's initial value.
 */
package app.device;

import android.app.Application;

/**
 * 设备匿名标识（OAID）管理
 */
public class IdentityManager {

    private static final IdentityManager INSTANCE = new IdentityManager();

    private String oaid = "";

    private IdentityManager() {
    }

    public static IdentityManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        // 本包不带厂商的匿名标识服务，OAID 保持为空
    }

    public String getOaid() {
        return oaid;
    }
}
