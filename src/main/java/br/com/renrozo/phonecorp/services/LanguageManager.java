package br.com.renrozo.phonecorp.services;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's language: the one stored in Preferences, or the device's.
 */
public class LanguageManager {

    public static final String KEY_LANGUAGE = "k_language";

    public static String getLanguage() {
        return Preferences.getString(KEY_LANGUAGE,
                Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage());
    }

    /**
     * Applies the language to the default locale and to the context's resources.
     */
    public static void updateLanguage(Context context) {
        Locale locale = new Locale(getLanguage());
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }
}
