/*
 * Static values for the logged-in user. They stay empty until a login succeeds and are lost when
 * the process ends.
 */
package com.custom.baselibrary;

/** The logged-in user, filled by LoginScreenActivity. */
public class LoginInfo {
    public static String gStrSiteCode = "";
    public static String gStrUserCode = "";
    public static String gStrDeviceID = "";
    /** Class name of the screen opened after login. */
    public static String gStrLaunchActivity = "com.weltazo.mungiengineerspvtltd.pressshopproduction.SubScreen_Activity";
}
