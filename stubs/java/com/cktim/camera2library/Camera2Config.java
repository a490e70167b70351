// Stand-in for Camera2Library's Camera2Config (working): the settings its camera screens read.
package com.cktim.camera2library;

public class Camera2Config {
    public static int RECORD_MAX_TIME = 10;
    public static int RECORD_MIN_TIME = 2;
    public static int RECORD_PROGRESS_VIEW_COLOR;
    public static int PREVIEW_MAX_HEIGHT = 1300;
    public static String PATH_SAVE_VIDEO;
    public static String PATH_SAVE_PIC;
    public static boolean ENABLE_CAPTURE = true;
    public static boolean ENABLE_RECORD = true;
    public static Class<?> ACTIVITY_AFTER_CAPTURE;
}
