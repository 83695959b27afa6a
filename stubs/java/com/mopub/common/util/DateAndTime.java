package com.mopub.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Stand-in for the MoPub SDK's time helpers. */
public class DateAndTime {
    /** The default zone's offset now, like +0100. */
    public static String getTimeZoneOffsetString() {
        return new SimpleDateFormat("Z", Locale.US).format(new Date());
    }
}
