/*
 * Wraps the application's private SharedPreferences file in a lazily created singleton and offers
 * static getters and setters for strings, booleans and ints, plus removal. Every static method
 * goes through _instance, which only get() assigns, so get() must be called first or the static
 * methods throw NullPointerException. Writes use apply and catch any exception, logging its
 * message to Crashlytics when it has one.
 */
package br.com.renrozo.phonecorp.services;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.renrozo.phonecorp.PhonecorpApplication;
import br.com.renrozo.phonecorp.util.firebase.CrashlyticsUtil;

public class Preferences {

    private static final String PREFERENCE = "fortbras.lojasedemais";
    /**
     * Opened once, from the application instance, when the singleton is built.
     */
    private final SharedPreferences sp;
    private static Preferences _instance;

    public static Preferences get() {
        if (_instance == null) {
            _instance = new Preferences();
        }
        return _instance;
    }

    private Preferences() {
        sp = PhonecorpApplication.getInstance().getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return _instance.sp.getString(key, defaultValue);
    }

    public static void setString(String key, String value) {
        try {
            _instance.sp.edit().putString(key, value).apply();
        } catch (Exception e) {
            if (e.getMessage() != null) {
                CrashlyticsUtil.addLog(e.getMessage());
            }
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return _instance.sp.getBoolean(key, defaultValue);
    }

    public static void setBoolean(String key, boolean value) {
        try {
            _instance.sp.edit().putBoolean(key, value).apply();
        } catch (Exception e) {
            if (e.getMessage() != null) {
                CrashlyticsUtil.addLog(e.getMessage());
            }
        }
    }

    public static int getInt(String key, int defaultValue) {
        return _instance.sp.getInt(key, defaultValue);
    }

    static void setInt(String key, int value) {
        try {
            _instance.sp.edit().putInt(key, value).apply();
        } catch (Exception e) {
            if (e.getMessage() != null) {
                CrashlyticsUtil.addLog(e.getMessage());
            }
        }
    }

    /**
     * Returns true once the removal is queued with apply, and false only if queuing threw.
     */
    public static boolean remove(String key) {
        try {
            _instance.sp.edit().remove(key).apply();
            return true;
        } catch (Exception e) {
            if (e.getMessage() != null) {
                CrashlyticsUtil.addLog(e.getMessage());
            }
        }
        return false;
    }
}
