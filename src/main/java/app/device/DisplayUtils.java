/*
 * Thin static readers over the DisplayMetrics of the given Context's resources. Each call fetches
 * the metrics anew, so values follow the current configuration; for example, width and height swap
 * after a rotation.
 */
package app.device;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕参数
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int getWidthPixels(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getHeightPixels(Context context) {
        return metrics(context).heightPixels;
    }

    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    public static int getDensityDpi(Context context) {
        return metrics(context).densityDpi;
    }

    /**
     * 屏幕对角线英寸数
     */
    public static float getDiagonalInches(Context context) {
        DisplayMetrics dm = metrics(context);
        // An int divided by a float gives float inches. For example, 1080 px at 420 xdpi is 2.571
        // and 1920 px at 420 ydpi is 4.571, so the diagonal is sqrt(6.61 + 20.90), about 5.25.
        double width = dm.widthPixels / dm.xdpi;
        double height = dm.heightPixels / dm.ydpi;
        return (float) Math.sqrt(width * width + height * height);
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
