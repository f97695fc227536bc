/*
 * Static helpers shared across the app: toasts and a loading dialog, times and timestamps in the
 * pattern yyyy-MM-dd HH:mm:ss, folder size and deletion, version lookup and comparison, unit
 * conversion, a download notification, and a builder that checks a JSON reply. Helpers without a
 * Context parameter read MyAppliction.mContext, which must already be set. lastClickTime is state
 * shared by every caller of isFastClick.
 */
package taldevex.taldevex.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import taldevex.taldevex.MyAppliction;
import taldevex.taldevex.R;

//工具类
public class Utils {

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Time of the last isFastClick call, shared across the process. It starts at 0, so the first
     * call returns true.
     */
    private static long lastClickTime;
    /**
     * A fixed id, so each showNotification call replaces the previous download notification
     * instead of adding another.
     */
    private static final int NOTIFICATION_ID = 100;

    /**
     * 吐司
     */
    public static void setToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示加载框
     */
    public static void showProgressDialog(ProgressDialog progressDialog) {
        // A null dialog or one already on screen is left alone, so repeated calls do not stack.
        if (progressDialog == null || progressDialog.isShowing()) return;
        progressDialog.setMessage("加载中...");
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * 关闭加载框
     */
    public static void exitProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime_Today() {
        // Builds a new formatter on every call because SimpleDateFormat is not thread-safe. The
        // device's default time zone applies.
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date());
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss（砍价倒计时用）
     */
    public static String getCurrentTime_Today1() {
        return getCurrentTime_Today();
    }

    /**
     * 时间转时间戳（秒）
     */
    public static String dataOne(String time) {
        // Dividing by 1000 drops the milliseconds. An unparsable time gives "0".
        return String.valueOf(parseDate(time) / 1000);
    }

    /**
     * 砍价结束时间转时间戳（秒）
     */
    public static String dataBargain(String time) {
        return String.valueOf(parseDate(time) / 1000);
    }

    /**
     * 时间转时间戳（毫秒）
     */
    public static String dateTimeMs(String time) {
        return String.valueOf(parseDate(time));
    }

    /**
     * Reads the text in the device's default time zone. Any failure, including a null text, is
     * logged and returns 0 instead of throwing.
     */
    private static long parseDate(String time) {
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            Log.e("TAG", "时间格式错误==" + time);
            return 0;
        }
    }

    /**
     * 毫秒差转 "时,分,秒"
     */
    public static String formatDuring(long mss) {
        // A negative difference, such as an end time already passed, shows as 0,0,0.
        if (mss < 0) mss = 0;
        // For 3,723,000 ms, hours is 1, the remaining 123,000 ms give 2 minutes and the remaining
        // 3,000 ms give 3 seconds, so the text is "1,2,3". Hours are not capped at 24.
        long hours = mss / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        return hours + "," + minutes + "," + seconds;
    }

    /**
     * 毫秒转 HH:mm:ss
     */
    public static String getTimeShort(long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        // Formatting in UTC makes the value read as a duration, so 3,723,000 ms shows 01:02:03 in
        // any device zone. A duration of a day or more wraps around past 24 hours.
        format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return format.format(new Date(time < 0 ? 0 : time));
    }

    /**
     * 时间戳（毫秒）转 HH:mm
     */
    public static String timeMinute(String time) {
        try {
            // Text that is not a number is returned unchanged. Hours and minutes follow the
            // device's time zone.
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(Long.parseLong(time)));
        } catch (Exception e) {
            return time;
        }
    }

    /**
     * 文件夹大小
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        File[] fileList = file.listFiles();
        // listFiles gives null for a plain file or an unreadable folder, so both count as 0.
        if (fileList == null) return size;
        for (File f : fileList) {
            if (f.isDirectory()) {
                size = size + getFolderSize(f);
            } else {
                size = size + f.length();
            }
        }
        return size;
    }

    /**
     * 删除文件夹下的文件
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (TextUtils.isEmpty(filePath)) return;
        File file = new File(filePath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    // Each child is deleted along with its own subfolders. Only the top path obeys
                    // deleteThisPath, so passing false empties the folder but keeps it.
                    deleteFolderFile(f.getAbsolutePath(), true);
                }
            }
        }
        // File.delete fails on a folder that still has content, which is why the children are
        // removed first.
        if (deleteThisPath && file.exists()) {
            file.delete();
        }
    }

    /**
     * 格式化文件大小
     */
    public static String FormetFileSize(long size) {
        // Anything under 1024 bytes shows "0.0M". Otherwise the largest unit whose value is at
        // least 1 is used, rounded to two places: 1,572,864 bytes is 1.5 MB and shows "1.50M".
        double kiloByte = size / 1024d;
        if (kiloByte < 1) {
            return "0.0M";
        }
        double megaByte = kiloByte / 1024d;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }
        double gigaByte = megaByte / 1024d;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
    }

    /**
     * Returns null when the package lookup fails. The two callers turn that into "" and 0.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 版本名
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 版本号
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 比较版本 1.2.3：version1 小于 version2 返回 -1，相等 0，大于 1
     */
    public static int compareVersion(String version1, String version2) {
        // A null on either side counts as equal.
        if (version1 == null || version2 == null) return 0;
        // Parts are compared as numbers, and a missing part counts as 0. So "1.10" against "1.9"
        // gives 1 because 10 > 9, and "1.0" equals "1".
        String[] v1 = version1.trim().split("\\.");
        String[] v2 = version2.trim().split("\\.");
        int length = Math.max(v1.length, v2.length);
        for (int i = 0; i < length; i++) {
            int a = i < v1.length ? toInt(v1[i]) : 0;
            int b = i < v2.length ? toInt(v2[i]) : 0;
            if (a < b) return -1;
            if (a > b) return 1;
        }
        return 0;
    }

    private static int toInt(String s) {
        try {
            // Non-digits are stripped first, so "3-beta" reads as 3. A part with no digits, or one
            // too long for an int, reads as 0.
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 是否为网络地址
     */
    public boolean isNetUri(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * 防止连续点击：距上次点击超过一秒返回 true
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // True when at least 1000 ms have passed since the previous call. Every call resets the
        // time, including a rejected one, so taps every 500 ms keep returning false.
        boolean flag = time - lastClickTime >= 1000;
        lastClickTime = time;
        return flag;
    }

    /**
     * APK 保存目录
     */
    public static String getUpgradePath() {
        // Creates the folder on first use so a download can be written straight into it. The
        // returned path ends with a slash, ready for a file name.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/inxedu/upgrade/";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    public static int getColor(int colorId) {
        // The three conversions below also go through the application context, so
        // MyAppliction.mContext must be set before any of them runs.
        return ContextCompat.getColor(MyAppliction.mContext, colorId);
    }

    public static int dp2px(int dp) {
        float density = MyAppliction.mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.625 is
        // 26.25, plus 0.5 gives 26.
        return (int) (dp * density + 0.5f);
    }

    public static int px2dp(int px) {
        float density = MyAppliction.mContext.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    public static int sp2px(int sp) {
        // Uses scaledDensity, which also follows the user's font size setting.
        float scaledDensity = MyAppliction.mContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }

    /**
     * 下载通知：downloading 为 true 显示下载中，false 显示下载完成
     */
    public static void showNotification(Context context, int progress, int max, boolean downloading) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        Notification.Builder builder;
        // From Android O every notification needs a channel. Creating a channel with an existing
        // id does not add a second one, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("download", "下载", NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, "download");
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.drawable.inxedu_logo)
                .setContentTitle(downloading ? "正在下载" : "下载完成")
                .setContentText(downloading ? "视频正在下载中" : "所有下载任务完成")
                .setAutoCancel(true);
        // Only the downloading state shows a bar. Passing false for indeterminate draws progress
        // as a fraction of max.
        if (downloading) {
            builder.setProgress(max, progress, false);
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * 判空工具类
     */
    public static JudgeNull getJudgeNull() {
        // Returns a fresh builder each time, so no settings carry over between checks.
        return new JudgeNull();
    }

    /**
     * 检查返回数据：success 为 true，且 entity 里有 field 字段、类型为 type（"object" 或 "array"）
     */
    public static class JudgeNull {
        private Context mContext;
        private String className;
        private String response;
        private String field;
        private String type;

        public JudgeNull setmContext(Context mContext) {
            this.mContext = mContext;
            return this;
        }

        public JudgeNull setClassName(String className) {
            this.className = className;
            return this;
        }

        public JudgeNull setResponse(String response) {
            this.response = response;
            return this;
        }

        public JudgeNull setField(String field) {
            this.field = field;
            return this;
        }

        public JudgeNull setType(String type) {
            this.type = type;
            return this;
        }

        /**
         * Returns true only when success is true and the entity's field holds the expected JSON
         * kind. A failed request shows the server's message as a toast when a context and a
         * message are present. A null or malformed reply is logged and gives false.
         */
        public boolean isBoolean() {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (!jsonObject.optBoolean("success")) {
                    String message = jsonObject.optString("message");
                    if (mContext != null && !TextUtils.isEmpty(message)) {
                        setToast(mContext, message);
                    }
                    return false;
                }
                JSONObject entity = jsonObject.optJSONObject("entity");
                // optJSONObject gives null both when entity is absent and when it is not an
                // object.
                if (entity == null) {
                    Log.e("TAG", className + "==entity为空");
                    return false;
                }
                Object value = entity.opt(field);
                // Any type other than "array" is checked as an object. For example,
                // {"success":true,"entity":{"list":[]}} with field "list" and type "array" gives
                // true, but with type "object" it gives false.
                boolean ok = "array".equals(type) ? value instanceof JSONArray : value instanceof JSONObject;
                if (!ok) {
                    Log.e("TAG", className + "==" + field + "不是" + type);
                }
                return ok;
            } catch (Exception e) {
                Log.e("TAG", className + "==数据解析失败" + e);
                return false;
            }
        }
    }
}
