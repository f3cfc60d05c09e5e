/*
 * Persists a per-permission request count in a private SharedPreferences file, so a permission the
 * user has declined is not requested automatically again. savePermissionsData adds one after each
 * request result and resets the count to zero once the permission is granted. isOverRefuseTimes
 * compares the stored count against the limit.
 */
package com.ue.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ue.v4.app.ActivityCompat;

import java.util.HashMap;

public class PermissionsData {
    private final static String PERMISSION_DATA_KEY ="ue_permission_data";
    /**
     * With a limit of 1, a single answered request without a grant is enough to stop automatic
     * requests.
     */
    private final static int permissionMaxRequestTimes =1;//权限最大申请次数
    private static HashMap<String,Integer> refusedPermissions;

    private final static String[] AD_PERMISSION_DATA_KEYS={
            PERMISSION_DATA_KEY
    };
    public static void savePermissionsData(Context context, String[] permissions, int[] grantResults){
        SharedPreferences sp = context.getSharedPreferences(PERMISSION_DATA_KEY, Context.MODE_PRIVATE);
        for(String p:permissions){
            //遍历所有申请授权的权限名
            if(!TextUtils.isEmpty(p)){
                //申请次数都加1
                int refuseCount=sp.getInt(p,0)+1;
                //如果授权成功了，则清除权限申请次数
                if(ActivityCompat.checkSelfPermission(context,p)== PackageManager.PERMISSION_GRANTED){
                    refuseCount=0;
                }
                sp.edit().putInt(p, refuseCount).apply();
            }
        }
    }

    public static boolean isOverRefuseTimes(Context context, String p) {
        // An empty name counts as over the limit, so it is never requested.
        if(TextUtils.isEmpty(p)) return true;
        SharedPreferences sp = context.getSharedPreferences(PERMISSION_DATA_KEY, Context.MODE_PRIVATE);
        int t=sp.getInt(p,0);
        return t>= permissionMaxRequestTimes;
    }
}
