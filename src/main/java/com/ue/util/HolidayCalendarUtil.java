/*
 * Fetches today's holiday flag and allowed play window from a remote service once per process,
 * then keeps checking on the main thread whether the device clock, shifted to server time, is
 * inside that window on a holiday, and closes the app once it is not. The fetch thread and the
 * check share static state: the init and readiness flags, the server-minus-device offset and the
 * window bounds. under18PlayTimeCheck is the entry point. Before a fetch has succeeded, it stores
 * a checkTask that the fetch thread posts once it has parsed a reply. After that, the loop
 * re-posts itself every 30 seconds while play is allowed, and otherwise shows a toast and ends the
 * process 10 seconds later.
 */
package com.ue.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ue.link.core.net.HttpRequest;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HolidayCalendarUtil {

    private static String holidays;//假期日期结果
    /**
     * Both bounds default to the whole day; after a reply they hold HH:mm:ss strings built from
     * the response.
     */
    private static String startPlayTime = "00:00:00";//游戏开始时间
    private static String endPlayTime = "23:59:59";//游戏结束时间
    private static long serverTimestamp;//服务器时间戳
    /**
     * Server time minus device time when the reply is parsed; isPlayTime adds it to the device
     * clock, e.g. server 1,000,000 and device 940,000 give 60,000.
     */
    private static long timeDiff;//时间差
    private static JSONArray holidayArray=null;//假期日期
    private static boolean isInit=false;//是否初始化
    /**
     * Becomes true only after a reply parses; a failed fetch leaves it false, so the next check
     * call starts another fetch.
     */
    private static boolean isReady=false;//是否完成加载
    /**
     * Stops under18PlayTimeCheck from starting a second fetch thread while one is running.
     */
    private static boolean isConnecting=false;//是否正在连接
    private static boolean isHoliday;
    private static boolean isPlayTime;
    /**
     * Pending start of the check loop, posted by the fetch thread when ready; each call made
     * before readiness replaces it, so only the latest activity's check runs.
     */
    private static Runnable checkTask = null;
    /**
     * Starts as an empty task so removeCallbacks has a target, then holds each scheduled iteration
     * so the next loop call can cancel the one still pending.
     */
    private static Runnable playTimeLoopCheck = new Runnable() {
        @Override
        public void run() {
        }
    };
    /**
     * Main-looper handler, so toasts, loop iterations and the exit all run on the UI thread.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    private static final byte[] mLock = new byte[0];
    private static final String mUrl = "https://holiday-service.example/day/getV2";
    private static final String mExitWarnMsg = "请注意，未成年人游戏时间即将结束。";
    private static final String mExitToastMsg = "非未成年人游戏时间，游戏将在10秒内退出。";
    private static final int mExitSeconds = 10;
    public static void init(Context context){
        synchronized(mLock){
            // Guarded by mLock so only the first caller starts the fetch.
            if(isInit) return;
            isInit=true;
            formatDate();
        }
    }
    private static void formatDate(){
        // Set before the thread starts so a caller checking right after this sees a fetch in
        // progress.
        isConnecting=true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                dataFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));//设置北京时区
                Date nowTime = new Date(System.currentTimeMillis());
                String yyyyMMdd = dataFormat.format(nowTime);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("t", yyyyMMdd);
                params.put("requestId", generateRequestId());
                String url = formatUrl(mUrl, params);
                String report = HttpRequest.getSend(url);
                // A null or empty reply skips parsing and leaves isReady false.
                if (!TextUtils.isEmpty(report)) {
                    try {
                        JSONObject root = new JSONObject(report);
                        isHoliday=root.optInt("isHoliday",0)==1;
                        isPlayTime=root.optInt("isPlayTime",0)==1;
                        startPlayTime= root.optString("startPlayTime","00:00:00");
                        endPlayTime= root.optString("endPlayTime","23:59:59");
                        // Without a timestamp the device clock is used, which makes timeDiff about
                        // zero.
                        serverTimestamp= root.optLong("timestamp", System.currentTimeMillis());
                        //时间格式为HH:mm
                        holidayArray = root.optJSONArray("holiday");
                        timeDiff = serverTimestamp-System.currentTimeMillis();
                        // Only a five-character value with a colon, such as "08:00", is accepted
                        // and becomes "08:00:00"; anything else, including a full "08:00:00",
                        // falls back to the whole-day bound.
                        if(TextUtils.isEmpty(startPlayTime)||!startPlayTime.contains(":")||startPlayTime.length()!=5){
                            startPlayTime="00:00:00";
                        }else{
                            startPlayTime+=":00";//转换格式
                        }
                        if(TextUtils.isEmpty(endPlayTime)||!endPlayTime.contains(":")||endPlayTime.length()!=5){
                            endPlayTime="23:59:59";
                        }else{
                            endPlayTime+=":00";//转换格式
                        }
                        if (holidayArray == null) {
                            holidays = "";
                        } else {
                            holidays = holidayArray.toString();
                        }
                        // Same monitor as the static synchronized under18PlayTimeCheck, so a check
                        // call either sees isReady true or has already stored checkTask before
                        // this reads it.
                        synchronized (HolidayCalendarUtil.class) {
                            isReady=true;
                            if(checkTask!=null){
                                mHandler.post(checkTask);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Cleared after both a successful and a failed reply so a later check can start a
                // new fetch.
                isConnecting=false;
            }
        }).start();
    }

    /**
     * 生成20位唯一ID
     * yyyyMMddHHmmssSSS+03d
     */
    private static String generateRequestId() {
        // Seventeen timestamp digits in GMT+8 plus a three-digit random part.
        int result;
        SecureRandom randoms = new SecureRandom();
        int i = randoms.nextInt();
        // The remainder always has magnitude below 1000, so this yields 0 to 999, e.g. -123457
        // gives 457; %03d pads 5 to "005".
        result = Math.abs(i % 1000);
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
        dataFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));//设置北京时区
        String date = dataFormat.format(new Date());
        return String.format(Locale.CHINA, "%s%03d", date, result);
    }
    /**
     * Builds url?k1=v1&k2=v2 with UTF-8 encoded values in the map's iteration order, which a
     * HashMap does not fix.
     */
    public static String formatUrl(String url, Map<String, String> map) {
        String content;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(url);
            sb.append("?");
            if (map != null) {
                for(String key:map.keySet()) {
                    sb.append(key);
                    sb.append("=");
                    sb.append(URLEncoder.encode(map.get(key), "UTF-8"));
                    sb.append("&");
                }
            }
            // Drops the last character: the trailing "&", or the lone "?" when the map is null or
            // empty.
            content = sb.substring(0, sb.length() - 1);
            return content;
        } catch (Throwable e) {
            // Any exception, such as encoding a null value, yields an empty string instead of a
            // URL.
            return "";
        }
    }

    /**
     * 是否为假期
     * @return
     */
    private static boolean isHoliday(){
        return isHoliday;
    }

    /**
     * 是否处于允许的游戏时间内
     * @return
     */
    private static boolean isPlayTime(Context context){
        try {
            //本地时间+时间差，转换成GMT+8时区的时间
            //确保每台机器时间都相同
            long ts=System.currentTimeMillis()+timeDiff;
            //当前时间
            Date nowTime = new Date(ts);
            SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
            format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            String date =format.format(nowTime);
            SimpleDateFormat formater= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
            formater.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            // Today's bounds are built by joining the GMT+8 date with the stored strings, e.g. the
            // date plus " 08:00:00".
            Date startTime = formater.parse(date+" "+startPlayTime);
            Date endTime = formater.parse(date+" "+endPlayTime);
            // Warns during the last two minutes (120,000 ms) before the end, e.g. 20:58:00 to
            // 21:00:00 for an end of 21:00:00. With the 30-second loop this toast repeats about
            // four times.
            if(endTime!=null&&isInTimeRange(nowTime,new Date(endTime.getTime()-60000*2),endTime)){
                Toast(context,mExitWarnMsg);
            }
            return isInTimeRange(nowTime,startTime,endTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        //解析出错时，默认为允许游戏的时间
        return true;
    }

    /**
     * Both ends count as inside through exact millisecond equality; times in between must be
     * strictly after start and before end. A null bound means outside.
     */
    private static boolean isInTimeRange(Date nowTime,Date start,Date end) {//判断现在时间是否在游戏时间范围内
        if (start == null || end == null) {
            return false;
        }

        if (nowTime.getTime() == start.getTime() || nowTime.getTime() == end.getTime()) {
            return true;
        }

        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(start);

        Calendar end1 = Calendar.getInstance();
        end1.setTime(end);

        if (date.after(begin) && date.before(end1)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否处于未成年人游戏时间（假期且在游戏时间范围内）
     * @return
     */
    private static boolean isUnder18PlayTime(Context context){
        // Both the holiday flag and the time window must hold; if either fails, the loop calls
        // endGame.
        return isHoliday() && isPlayTime(context);
    }

    /**
     * 循环检测防沉迷游戏时间
     * @param activity
     */
    private static void under18PlayTimeLoopCheck(final Activity activity){
        // Cancels any pending iteration first, so repeated calls do not run parallel loops.
        mHandler.removeCallbacks(playTimeLoopCheck);
        if(isUnder18PlayTime(activity)){
            mHandler.postDelayed(playTimeLoopCheck = new Runnable() {
                @Override
                public void run() {
                    under18PlayTimeLoopCheck(activity);
                }
            },60*1000/2);
        }else{
            endGame(activity);
        }

    }

    private static void endGame(final Activity activity){
        Toast(activity,mExitToastMsg);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 10,000 ms, finishes a live activity and exits; a null or already finishing
                // activity leads to killing the process instead.
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                    System.exit(0);
                } else {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        },mExitSeconds*1000);
    }

    private static void Toast(final Context context, final String msg) {
        // Posted to the main looper so callers on any thread can show a toast.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Three states: not initialised stores the task and starts init; initialised but not ready
     * stores the task and refetches unless a fetch is running; ready runs the loop now.
     */
    public static synchronized void under18PlayTimeCheck(final Activity activity) {
        if(!isInit){
            checkTask=new Runnable() {
                @Override
                public void run() {
                    under18PlayTimeLoopCheck(activity);
                }
            };
            init(activity);
            return;
        }
        if(!isReady){
            checkTask=new Runnable() {
                @Override
                public void run() {
                    under18PlayTimeLoopCheck(activity);
                }
            };
            if(!isConnecting){
                formatDate();
            }
            return;
        }
        under18PlayTimeLoopCheck(activity);
    }
}
