/*
 * Answers whether a once-a-day action has already happened today by reading a stored date string
 * for that action from PrefsHelper and comparing it with today's date text from getToday. It also
 * limits a phone-permission prompt to once per two days, using a stored millisecond timestamp. The
 * date checks only read preferences, so whatever writes those keys must use the same "yyyy-MM-dd"
 * pattern or the comparison never matches. isPhonePermissionDue is the only method here that
 * writes, and it writes on every call that returns true.
 */
package com.garrilix.common.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.PrefsHelper;

/**
 * 时间限制
 */
public class DateLimitUtil {
    /**
     * Each action code maps to its own preference key, and the codes are not contiguous. An
     * unmatched code leaves date as the empty string, which cannot equal a non-empty formatted
     * date, so such a code always reads as not done today.
     */
    public static boolean isDoneToday(int action) {
        // The same empty default is passed to every getString call below, so a stored empty value
        // behaves like an unknown code.
        String date = "";
        switch (action) {
            case 39:
                date = PrefsHelper.INSTANCE.getString("KEY_INIT_STEP_DATE","");
                break;
            case 1:
                date = PrefsHelper.INSTANCE.getString("KEY_SPLASH_CLICK_DATE","");
                break;
            case 2:
                date = PrefsHelper.INSTANCE.getString("KEY_FEED_CLICK_DATE","");
                break;
            case 3:
                date = PrefsHelper.INSTANCE.getString("KEY_REWARD_CLICK_DATE","");
                break;
            case 4:
                date = PrefsHelper.INSTANCE.getString("KEY_EXIT_RED","");
                break;
            case 13:
                date = PrefsHelper.INSTANCE.getString("KEY_DP_REWARD","");
                break;
            case 5:
                date = PrefsHelper.INSTANCE.getString("KEY_AD_FULL_SCREEN_VIDEO", "");
                break;
            case 6:
                date = PrefsHelper.INSTANCE.getString("KEY_AD_USERWALLETVIEW", "");
                break;
            case 36:
                date = PrefsHelper.INSTANCE.getString("KEY_XXL_STEP_DATE", "");
                break;
            case 7:
                date = PrefsHelper.INSTANCE.getString("KEY_CP_AD_LIFE", "");
                break;
            case 8:
                date = PrefsHelper.INSTANCE.getString("KEY_CP_AD_PASS_RED", "");
                break;
            case 9:
                date = PrefsHelper.INSTANCE.getString("KEY_CP_AD_OPEN_RED", "");
                break;
            case 10:
                date = PrefsHelper.INSTANCE.getString("KEY_CP_AD_OPEN_ANSWER", "");
                break;
            case 42:
                date = PrefsHelper.INSTANCE.getString("KEY_CP_LUCK_RED", "");
                break;
            case 41:
                date = PrefsHelper.INSTANCE.getString("KEY_CP_FLOP", "");
                break;
            case 40:
                date = PrefsHelper.INSTANCE.getString("KEY_CP_LOTTERY", "");
                break;
            case 11:
                date = PrefsHelper.INSTANCE.getString("KEY_EXIT_APP_TIPS", "");
                break;
            case 12:
                date = PrefsHelper.INSTANCE.getString("KEY_SET_WALLPAPER", "");
                break;
            case 60:
                date = PrefsHelper.INSTANCE.getString("KEY_EXIT_APP_RED", "");
                break;
            case 44:
                date = PrefsHelper.INSTANCE.getString("KEY_CP_TAB_CCY", "");
                break;
            case 45:
                date = PrefsHelper.INSTANCE.getString("KEY_CP_TAB_ME", "");
                break;
            case 46:
                date = PrefsHelper.INSTANCE.getString("KEY_CP_TX", "");
                break;
            case 47:
                date = PrefsHelper.INSTANCE.getString("KEY_STEP_TX_DIALOG", "");
                break;
            case 48:
                date = PrefsHelper.INSTANCE.getString("KEY_STEP_CHAPING", "");
                break;
            case 49:
                date = PrefsHelper.INSTANCE.getString("KEY_SHOW_DAY_TX_SHARE", "");
                break;
            case 50:
                date = PrefsHelper.INSTANCE.getString("KEY_TAB_CHANGE_CP", "");
                break;
            case 51:
                date = PrefsHelper.INSTANCE.getString("KEY_SHOW_RANDOM_TX", "");
                break;
            case 52:
                date = PrefsHelper.INSTANCE.getString("KEY_SHOW_ANSWER_LEVEL", "");
                break;
            case 53:
                date = PrefsHelper.INSTANCE.getString("KEY_USER_CENTER", "");
                break;
            case 54:
                date =  PrefsHelper.INSTANCE.getString("KEY_ENTER_CHB", "");
                break;
            case 55:
                date =  PrefsHelper.INSTANCE.getString("KEY_ENTER_WITHDRAW_PAGE", "");
                break;
            case 56:
                date =  PrefsHelper.INSTANCE.getString("KEY_ENTER_WITHDRAW_PAGE_AD", "");
                break;
            case 57:
                date =  PrefsHelper.INSTANCE.getString("KEY_ENTER_RED_HOME", "");
                break;
            case 58:
                date =  PrefsHelper.INSTANCE.getString("KEY_ENTER_TCHBQ", "");
                break;
            case 59:
                date =  PrefsHelper.INSTANCE.getString("KEY_ENTER_NINE_LOTTERY", "");
                break;
            case 1005:
                date = PrefsHelper.INSTANCE.getString("KEY_HOME_TAB_WIFI", "");
                break;
            case 1006:
                date = PrefsHelper.INSTANCE.getString("KEY_HOME_TAB_VIDEO", "");
                break;
            case 1007:
                date = PrefsHelper.INSTANCE.getString("KEY_HOME_TAB_CCY", "");
                break;
            case 1008:
                date = PrefsHelper.INSTANCE.getString("KEY_HOME_TAB_ME", "");
                break;
        }

        // 现在的时间
        String today = getToday();
        // getToday formats the current Date with a fixed pattern, so this branch only runs if that
        // formatting yields an empty string; it then reports the action as done, which suppresses
        // the action rather than repeating it.
        if (TextUtils.isEmpty(today)) {
            return true;
        }
        // 记录的日期是否为今天
        return today.equals(date);
    }

    /**
     * 每日任务
     */
    public static boolean isDailyTaskDoneToday(int action) {
        String date = "";
        // Uses the same lookup-and-compare as isDoneToday, but over the 1001 to 1004 daily-task
        // codes; 1005 to 1008 belong to isDoneToday, and any other code here yields an empty date
        // and so false.
        switch (action) {
            case 1001:
                date = PrefsHelper.INSTANCE.getString("KEY_GAME_CENTER_QD_DATE", "");
                break;
            case 1002:
                date = PrefsHelper.INSTANCE.getString("KEY_BROWSER_QD_DATE", "");
                break;
            case 1003:
                date = PrefsHelper.INSTANCE.getString("KEY_SHOPPING_QD_DATE", "");
                break;
            case 1004:
                date = PrefsHelper.INSTANCE.getString("KEY_SYN_REMIND", "");
                break;
        }

        // 现在的时间 yyyy-mm-dd
        String today = getToday();
        if (TextUtils.isEmpty(today)) {
            return true;
        }
        // 记录的日期是否为今天
        return today.equals(date);
    }

    /**
     * 两天提示一次 手机权限
     */
    public static boolean isPhonePermissionDue() {
        // 0L doubles as the never-prompted marker, so a stored value of exactly 0 is treated like
        // a first run.
        long date = PrefsHelper.INSTANCE.getLong("KEY_PHONE_PERMISSION_TIME", 0L);
        long now = System.currentTimeMillis();
        if (date == 0) { // 从来没有提示过
            // Recording before returning true makes the first call itself start the two-day
            // window, so a caller that only wants to peek still resets it.
            PrefsHelper.INSTANCE.putLong("KEY_PHONE_PERMISSION_TIME", now);
            return true;
        } else {
            // 172800000 ms is 2 × 24 × 60 × 60 × 1000, two days, and the test is strict, so
            // exactly two days after the last prompt still gives false. If the clock is set back,
            // now - date is negative and stays false until time passes the stored value plus two
            // days.
            if (now - date > 172800000) { // 如果 大于两天了
                PrefsHelper.INSTANCE.putLong("KEY_PHONE_PERMISSION_TIME", now);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 现在的日期
     *
     * @return now
     */
    public static String getToday() {
        // Builds a new SimpleDateFormat on each call, since instances are not safe to share across
        // threads. It uses the default time zone, so "today" rolls over at local midnight, and
        // yields a four-digit year, two-digit month and two-digit day joined by hyphens.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        return df.format(new Date());
    }
}
