/*
 * Formats and parses dates with a new SimpleDateFormat on each call in the device time zone,
 * turning server seconds into milliseconds by multiplying by 1000; it also formats durations,
 * hashes text with MD5 and reads a file as Base64.
 */
package com.alletra.qingmei.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Text and date helpers. Server times are seconds; the names say which take milliseconds.
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        // Whitespace-only text also counts as empty.
        return str == null || str.trim().length() == 0;
    }

    private static String format(long millis, String pattern) {
        // A new formatter on each call, since one SimpleDateFormat is not safe to share between
        // threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static Date parse(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // Failed parses give null here; the long variants below turn that null into 0, which
            // is the same as the epoch.
            return null;
        }
    }

    /**
     * Seconds to "yyyy-MM-dd".
     */
    public static String getDateToString(long seconds) {
        return format(seconds * 1000, "yyyy-MM-dd");
    }

    /**
     * Seconds to "yyyy-MM-dd HH:mm:ss".
     */
    public static String getDateToString2(long seconds) {
        return format(seconds * 1000, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * "yyyy-MM-dd" to seconds.
     */
    public static long getStringToDate(String date) {
        Date d = parse(date, "yyyy-MM-dd");
        return d == null ? 0 : d.getTime() / 1000;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to milliseconds.
     */
    public static long getStringToDate2(String date) {
        Date d = parse(date, "yyyy-MM-dd HH:mm:ss");
        // Unlike getStringToDate, this keeps milliseconds.
        return d == null ? 0 : d.getTime();
    }

    /**
     * Seconds to "yyyy-MM-dd HH:mm".
     */
    public static String getLongToString(long seconds) {
        return format(seconds * 1000, "yyyy-MM-dd HH:mm");
    }

    /**
     * Milliseconds to "yyyy-MM".
     */
    public static String getLongToString3(long millis) {
        return format(millis, "yyyy-MM");
    }

    /**
     * Seconds to "MM月dd日 HH:mm".
     */
    public static String getLongToStringHome(long seconds) {
        return format(seconds * 1000, "MM月dd日 HH:mm");
    }

    /**
     * Seconds to "yyyy年MM月dd日".
     */
    public static String getLongToStringPeriod(long seconds) {
        return format(seconds * 1000, "yyyy年MM月dd日");
    }

    public static String longToString(long millis, String pattern) throws ParseException {
        return format(millis, pattern);
    }

    public static String clanderTodatetime(Calendar calendar, String pattern) {
        return format(calendar.getTimeInMillis(), pattern);
    }

    /**
     * "yyyy-MM-dd" to a date.
     */
    public static Date strToDate(String date) {
        return parse(date, "yyyy-MM-dd");
    }

    /**
     * "yyyy-MM" to a date.
     */
    public static Date strToDate1(String date) {
        return parse(date, "yyyy-MM");
    }

    public static boolean isToday(long millis) {
        // Checks for the same calendar day in the device time zone, not for a time within 24 hours
        // of now.
        return format(millis, "yyyy-MM-dd").equals(format(System.currentTimeMillis(), "yyyy-MM-dd"));
    }

    /**
     * Seconds to "mm:ss".
     */
    public static String toTime(long seconds) {
        // Minutes are not capped: 125 gives "02:05" and 3725 gives "62:05"; toTimeTwo covers an
        // hour and more.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Seconds to "HH:mm:ss", or "mm:ss" under an hour.
     */
    public static String toTimeTwo(long seconds) {
        if (seconds < 3600) return toTime(seconds);
        // Example: 3725 is 1 hour with 125 s left over, so the result is "01:02:05".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    public static String md5(String str) {
        try {
            // Hex of the digest of the UTF-8 bytes; masking with 0xff keeps negative bytes at two
            // digits each, so the result is 32 lowercase characters, or "" if hashing fails.
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String imageToBase64(String path) {
        try {
            FileInputStream in = new FileInputStream(path);
            // The whole file is read into memory before encoding.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
            in.close();
            // NO_WRAP keeps the result on one line; any read failure returns null.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
