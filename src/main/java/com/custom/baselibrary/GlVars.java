/*
 * Static fields that any screen reads and writes directly. As plain statics, they return to these
 * initial values whenever the process restarts.
 */
package com.custom.baselibrary;

/** Global values shared by all screens. */
public class GlVars {
    /** Web-service link; LoginScreenActivity and SettingsActivity build it from the session. */
    public static String Api_Link = "";

    /**
     * Status codes are kept as strings and compared as text.
     */
    public static String BATCH_STATUS_NEW = "01";
    public static String BATCH_STATUS_UNDER_PREPARATION = "02";
    public static String BATCH_STATUS_RUNNING = "03";
    public static String BATCH_STATUS_COMPLETED = "05";
    public static String BATCH_STATUS_CANCELLED = "06";
    public static String BATCH_STATUS_RESCHEDULED = "07";

    /**
     * This RESULT_OK is 1, unlike Activity.RESULT_OK, which is -1. A result must be compared with
     * the same constant it was set with.
     */
    public static int RESULT_OK = 1;

    public static int gIntWeltaZoParent = 1;
    public static int gIntWeltaZoDeptId = 10;
    public static int gIntWeltaZoDieSetterDesgId = 21;
    public static int gIntWeltaZoOperatorDesgId = 22;
    public static int gIntWeltaZoHelperDesgId = 23;
}
