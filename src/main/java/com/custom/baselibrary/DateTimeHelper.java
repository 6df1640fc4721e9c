/*
 * Formats a Date with a new SimpleDateFormat on each call, using the device's default locale and
 * time zone.
 */
package com.custom.baselibrary;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeHelper {
    public static String dateToString(Date pDate, String pStrFormat) {
        return new SimpleDateFormat(pStrFormat).format(pDate);
    }
}
