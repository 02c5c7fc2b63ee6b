/*
 * Formats the current time as text for the create_time and update_time columns.
 */
package com.engine.jucailin.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class KQDateUtil {

    /**
     * Now, as yyyy-MM-dd HH:mm:ss.
     */
    public static String getUpdateDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
