package com.zenvoza.platform.common.util2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zenvoza.platform.common.core.AppDirs;
import com.zenvoza.platform.common.model.AppInfo;
import com.zenvoza.platform.common.model.TagItem;
import com.zenvoza.platform.framework.base.BaseApplication;
import com.zenvoza.platform.framework.util.FileUtils;
import com.zenvoza.platform.framework.util.ToastUtils;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Device and app facts, formatting, and small system actions. Everything runs against the
 * application context unless a caller passes its own.
 */
public class CommonUtils {

    private static Context context() {
        return BaseApplication.getAppContext();
    }

    // ============ device ============

    /**
     * "" when the phone state cannot be read.
     */
    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The device's ANDROID_ID.
     */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getMacAddress() {
        WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * {width, height} in pixels.
     */
    public static int[] getScreenSize() {
        DisplayMetrics dm = context().getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * "width*height" in pixels.
     */
    public static String getScreenResolution() {
        int[] size = getScreenSize();
        return size[0] + "*" + size[1];
    }

    public static int dpToPx(float dp) {
        return (int) (dp * context().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getActionBarHeight(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    // ============ this app ============

    public static PackageInfo getPackageInfo(Context context) {
        return getPackageInfo(context, context.getPackageName());
    }

    public static int getAppVersionCode() {
        return getPackageInfo(context()).versionCode;
    }

    public static String getAppVersionName() {
        return getPackageInfo(context()).versionName;
    }

    /**
     * The UMENG_CHANNEL meta-data of the application, or "" when none is declared.
     */
    public static String getChannel() {
        try {
            ApplicationInfo info = context().getPackageManager()
                    .getApplicationInfo(context().getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? "" : info.metaData.getString("UMENG_CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getCurrentProcessName(context));
    }

    // ============ other packages ============

    /**
     * null when the package is not installed.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The package info of an APK file, or null when it cannot be parsed.
     */
    public static PackageInfo getArchivePackageInfo(Context context, String path) {
        return context.getPackageManager().getPackageArchiveInfo(path, 0);
    }

    public static boolean isPackageInstalled(String packageName) {
        return getPackageInfo(context(), packageName) != null;
    }

    /**
     * Whether exactly this versionCode of the package is installed.
     */
    public static boolean isPackageVersionInstalled(Context context, String packageName, int versionCode) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info != null && info.versionCode == versionCode;
    }

    /**
     * Whether this app's own package is installed on the device.
     */
    public static boolean isOwnAppInstalled() {
        return isPackageInstalled(context().getPackageName());
    }

    /**
     * The installed non-system packages, comma separated.
     */
    public static String getInstalledPackageNames() {
        StringBuilder names = new StringBuilder();
        for (PackageInfo info : context().getPackageManager().getInstalledPackages(0)) {
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            if (names.length() > 0) {
                names.append(',');
            }
            names.append(info.packageName);
        }
        return names.toString();
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    // ============ system actions ============

    private static void startView(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("没有可以打开的应用");
        }
    }

    /**
     * Opens the URL outside the app, in the browser.
     */
    public static void openUrl(String url) {
        startView(url);
    }

    public static void dialPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("没有可以打开的应用");
        }
    }

    public static void openQqChat(String qq) {
        startView("mqqwpa://im/chat?chat_type=wpa&uin=" + qq);
    }

    /**
     * Opens the group's card in QQ by its number; the key is not needed for that.
     */
    public static void openQqGroup(String groupUid, String key) {
        startView("mqqapi://card/show_pslcard?src_type=internal&version=1&card_type=group&uin=" + groupUid);
    }

    public static void copyToClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static void showSoftInput(Activity activity, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The file path behind a file:// or MediaStore content:// URI, or null.
     */
    public static String getFilePathFromUri(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] column = {MediaStore.Images.Media.DATA};
        Cursor cursor = context().getContentResolver().query(uri, column, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Saves the image at url into the pictures folder and adds it to the gallery. Blocks, so it
     * runs on a worker thread; with showResult set a toast reports the outcome.
     */
    public static void downloadImage(Context context, String url, boolean showResult) {
        String name = Uri.parse(url).getLastPathSegment();
        File file = new File(AppDirs.pictureDir, System.currentTimeMillis() + "_" + (name == null ? "image.jpg" : name));
        file.getParentFile().mkdirs();
        boolean saved = false;
        try {
            InputStream in = new URL(url).openStream();
            saved = FileUtils.writeFile(file.getAbsolutePath(), in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (saved) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        if (showResult) {
            ToastUtils.showToast(saved ? "图片已保存到" + AppDirs.pictureDir : "图片保存失败");
        }
    }

    /**
     * Builds the named class with the constructor that takes these arguments; null on failure.
     */
    public static Object newInstance(String className, Object[] args) {
        try {
            for (Constructor<?> constructor : Class.forName(className).getConstructors()) {
                if (constructor.getParameterTypes().length == args.length) {
                    try {
                        return constructor.newInstance(args);
                    } catch (IllegalArgumentException e) {
                        // argument types do not fit this constructor; try the next one
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // ============ views ============

    /**
     * Shows the game's first tag in tagView, or hides tagView when the game has none.
     */
    public static void setupTagView(TextView tagView, AppInfo appInfo) {
        List<TagItem> tags = appInfo.getTagList();
        String tag = tags == null || tags.isEmpty() ? null : tags.get(0).getTag();
        tagView.setVisibility(TextUtils.isEmpty(tag) ? View.GONE : View.VISIBLE);
        tagView.setText(tag);
    }

    /**
     * Sets the game's name, at most maxWidth pixels wide when maxWidth is positive, and its tag.
     */
    public static void setupTagViews(TextView nameView, TextView tagView, AppInfo appInfo, int maxWidth) {
        nameView.setText(appInfo.getTitle());
        if (maxWidth > 0) {
            nameView.setMaxWidth(maxWidth);
        }
        setupTagView(tagView, appInfo);
    }

    // ============ text ============

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * Counts from 10000 on are shown in 万 with one decimal, e.g. 12345 gives "1.2万".
     */
    public static String formatCountWan(int count) {
        return count < 10000 ? String.valueOf(count) : String.format(Locale.CHINA, "%.1f万", count / 10000f);
    }

    /**
     * Bytes in B, KB, MB or GB with two decimals.
     */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.CHINA, "%.2f%s", size, units[unit]);
    }

    /**
     * Bytes in MB with two decimals, e.g. "12.50M".
     */
    public static String formatSizeMb(long bytes) {
        return String.format(Locale.CHINA, "%.2fM", bytes / 1048576.0);
    }

    /**
     * Milliseconds as "mm:ss".
     */
    public static String formatDuration(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Rewrites the date in the pattern (e.g. "1990-1-5" to "1990-01-05"); the text as it is when
     * it does not parse.
     */
    public static String formatDate(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            return format.format(format.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    public static boolean isValidDate(String date, String pattern) {
        if (date == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Local midnight of the day that contains the given time, in milliseconds.
     */
    public static long getDayStartMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static final String[] ZODIACS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /**
     * First day of the later sign in each month, January first.
     */
    private static final int[] ZODIAC_START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /**
     * The star sign of a "yyyy-MM-dd" date, or "" when the date does not parse.
     */
    public static String getZodiac(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            return day < ZODIAC_START_DAYS[month] ? ZODIACS[month] : ZODIACS[month + 1];
        } catch (ParseException e) {
            return "";
        }
    }
}
