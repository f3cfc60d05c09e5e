/*
 * Assembles the ASCdKeyRequest for a code exchange from three parts built by private helpers (app,
 * device and network) plus the caller's ExchangeParams. Every value is read through DeviceInfo at
 * call time. One shared instance holds a single consent flag, which gates only the hardware and
 * SIM identifiers in buildDevice. setPrivacyAgreed(true) must run before buildRequest for those
 * identifiers to be filled; until then they stay at the ASDevice defaults.
 */
package app.device;

import android.content.Context;

import app.exchange.model.ExchangeParams;

import com.hx.link.asdk.entity.ASApp;
import com.hx.link.asdk.entity.ASDevice;
import com.hx.link.asdk.entity.ASNetwork;
import com.hx.link.asdk.req.ASCdKeyRequest;

/**
 * 组装兑换请求：应用、设备、网络参数。未同意隐私协议时不采集设备标识。
 */
public class CdKeyRequestFactory {

    /**
     * Created eagerly; every caller shares the one consent flag.
     */
    private static final CdKeyRequestFactory INSTANCE = new CdKeyRequestFactory();

    /**
     * Starts false, so identifiers are withheld until setPrivacyAgreed(true). A later false
     * withholds them again from the next request on.
     */
    private boolean privacyAgreed;

    private CdKeyRequestFactory() {
    }

    public static CdKeyRequestFactory getInstance() {
        return INSTANCE;
    }

    public void setPrivacyAgreed(boolean privacyAgreed) {
        this.privacyAgreed = privacyAgreed;
    }

    /**
     * Collects app, device and network data before reading params, so a null params fails with
     * NullPointerException only after that work. Nothing is cached: every call reads all values
     * afresh.
     */
    public ASCdKeyRequest buildRequest(Context context, ExchangeParams params) {
        ASCdKeyRequest request = new ASCdKeyRequest();
        request.app = buildApp(context);
        request.device = buildDevice(context);
        request.network = buildNetwork(context);
        request.productId = params.productId;
        request.propsId = params.propsId;
        request.cdKey = params.cdKey;
        // Milliseconds since the epoch as a decimal string, taken when the request is built rather
        // than when it is sent.
        request.timestamp = String.valueOf(System.currentTimeMillis());
        request.type = params.exchangeType;
        return request;
    }

    private ASApp buildApp(Context context) {
        ASApp app = new ASApp();
        app.packageName = DeviceInfo.getPackageName(context);
        app.appName = DeviceInfo.getAppLabel(context);
        // The numeric version code is stored as its decimal text.
        app.versionCode = String.valueOf(DeviceInfo.getVersionCode(context));
        app.versionName = DeviceInfo.getVersionName(context);
        return app;
    }

    private ASDevice buildDevice(Context context) {
        ASDevice device = new ASDevice();
        device.osType = DeviceInfo.getOsType();
        device.osVersion = DeviceInfo.getOsRelease();
        device.osLevel = DeviceInfo.getSdkInt();
        device.deviceType = DeviceInfo.getDeviceType();
        device.brand = DeviceInfo.getBrand();
        device.model = DeviceInfo.getProduct();
        device.vendor = DeviceInfo.getManufacturer();
        device.romVersion = DeviceInfo.getRomVersion();
        device.density = DeviceInfo.getDisplayDensity(context);
        device.dpi = DeviceInfo.getDisplayDensityDpi(context);
        device.screenWidth = DeviceInfo.getDisplayWidth(context);
        device.screenHeight = DeviceInfo.getDisplayHeight(context);
        device.orientation = DeviceInfo.getScreenOrientation(context);
        device.appStoreVersion = DeviceInfo.getKnownAppVersion(context);
        // Only this block depends on consent; the OS, display and app-store fields above are
        // filled either way.
        if (privacyAgreed) {
            device.androidId = DeviceInfo.getAndroidId(context);
            device.mac = DeviceInfo.getMacAddress(context);
            device.wifiMac = DeviceInfo.getWifiMacAddress(context);
            device.deviceId = DeviceInfo.getImei(context);
            device.serialNO = DeviceInfo.getSerial(context);
            device.imsi = DeviceInfo.getSubscriberId(context);
            device.iccid = DeviceInfo.getSimSerialNumber(context);
            device.bootMark = DeviceInfo.getBootMark();
            device.updateMark = DeviceInfo.getUpdateMark();
            device.oaid = DeviceInfo.getOaid();
        }
        return device;
    }

    private ASNetwork buildNetwork(Context context) {
        ASNetwork network = new ASNetwork();
        network.ip = DeviceInfo.getIp();
        network.network = DeviceInfo.getNetworkTypeName(context);
        network.carrier = DeviceInfo.getCarrier();
        network.userAgent = DeviceInfo.getUserAgent(context);
        return network;
    }
}
