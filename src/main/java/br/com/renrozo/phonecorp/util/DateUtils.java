package br.com.renrozo.phonecorp.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting in the app's one fixed pattern.
 */
public class DateUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String dateToString(Date date) {
        return new SimpleDateFormat(PATTERN, Locale.US).format(date);
    }
}
