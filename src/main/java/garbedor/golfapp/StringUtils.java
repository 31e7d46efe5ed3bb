package garbedor.golfapp;

import android.content.res.Resources;

/**
 * String checks, and the app's resources for classes that have no context.
 */
public class StringUtils {

    public static Resources sRes;

    public static boolean isNull(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isSet(String s) {
        return !isNull(s);
    }

    public static String removeEndingCR(String s) {
        if (s == null)
            return null;
        while (s.endsWith("\n") || s.endsWith("\r"))
            s = s.substring(0, s.length() - 1);
        return s;
    }
}
