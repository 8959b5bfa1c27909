package br.com.renrozo.phonecorp.util.firebase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Hands log lines and the current screen to Crashlytics.
 */
public class CrashlyticsUtil {

    public static void addLog(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    public static void setScreen(String screen) {
        FirebaseCrashlytics.getInstance().setCustomKey("screen", screen);
    }
}
