/*
 * Keeps app settings in one private SharedPreferences file behind a single shared instance: badge
 * counters, push token flags, last user and login, a Gson-serialized forum response, terms
 * acceptance and the API environment URL. Every accessor opens the file through the context stored
 * by getInstance, so getInstance must run before any instance method. clearAllInfos wipes the file
 * but carries the terms flag, the Firebase token and the environment across, the last two through
 * the Preferences class, which opens a file of the same name.
 */
package br.com.renrozo.phonecorp.old.util;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.renrozo.phonecorp.old.rest.models.ForumDataResponse;
import br.com.renrozo.phonecorp.services.Preferences;
import br.com.renrozo.phonecorp.util.DateUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;

public class PreferenceHelper {

    private static final String PREFERENCE = "fortbras.lojasedemais";
    public static final String KEY_TERMS_ACCEPTED = "KEY_TERMS_ACCEPTED_LGPD";
    public static final String KEY_TERMS_ACCEPTED_DATE = "KEY_TERMS_ACCEPTED_DATE_LGPD";
    private static final String GCM_TOKEN = "gcm.token";
    private static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String KEY_BADGE_ENQUETE = "enquete";
    public static final String KEY_BADGE_FORUM = "forum";
    public static final String KEY_BADGE_FEED = "feed";
    public static final String KEY_BADGE_LIBRARY = "KEY_BADGE_LIBRARY";
    public static final String KEY_BADGE_NEWS = "noticia";
    public static final String KEY_BADGE_VIDEO = "video";


    public static String KEY_LASTED_USER = "KEY_LASTED_USER";
    public static String KEY_LASTED_LOGIN = "KEY_LASTED_LOGIN";


    /**
     * Null until the first getInstance call, which sets it.
     */
    Context mContext;
    protected static PreferenceHelper INSTANCE;

    /**
     * Creates and returns a shared instance of the PreferenceHelper class
     *
     * @return an instance of the PreferenceHelper class
     */
    public static PreferenceHelper getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new PreferenceHelper();
        }
        // The context is replaced on every call, always with the application context, so the
        // shared instance never keeps an Activity.
        INSTANCE.mContext = context.getApplicationContext();
        return INSTANCE;
    }


    public void setSentTokenToServer(boolean sentTokenToServer) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SENT_TOKEN_TO_SERVER, sentTokenToServer);
        editor.apply();


    }


    public void setGcmToken(String token) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(GCM_TOKEN, token);
        editor.apply();

    }

    /**
     * Stores the count exactly as given, negatives included; getValueBadgeByKey clamps them when
     * reading.
     */
    public void setBadgeByKey(String keyBadge, int count) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(keyBadge, count);
        editor.apply();

    }

    /**
     * Only the six badge constants are looked up under their own name; any other name leaves key
     * empty, and a null name throws at the first equals. A stored count below zero, for example
     * -3, is returned as 0 and overwritten with 0.
     */
    public int getValueBadgeByKey(String keyBadge) {
        String key = "";
        if (keyBadge.equals(KEY_BADGE_NEWS)) {
            key = KEY_BADGE_NEWS;
        } else if (keyBadge.equals(KEY_BADGE_VIDEO)) {
            key = KEY_BADGE_VIDEO;
        } else if (keyBadge.equals(KEY_BADGE_ENQUETE)) {
            key = KEY_BADGE_ENQUETE;
        } else if (keyBadge.equals(KEY_BADGE_LIBRARY)) {
            key = KEY_BADGE_LIBRARY;
        } else if (keyBadge.equals(KEY_BADGE_FORUM)) {
            key = KEY_BADGE_FORUM;
        } else if (keyBadge.equals(KEY_BADGE_FEED)) {
            key = KEY_BADGE_FEED;
        }

        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        int unreads = sp.getInt(key, 0);
        if (unreads < 0) {
            unreads = 0;
            sp.edit().putInt(key, 0).apply();
        }

        return unreads;

    }


    /**
     * Serializes the response to JSON with Gson under UNREAD_TOPICS, replacing any earlier value;
     * getUnreadTopics parses it back with the same type token.
     */
    public void setUnreadTopics(ForumDataResponse unreadTopicsJson) {

        Type type = new TypeToken<ForumDataResponse>() {
        }.getType();
        String json = new Gson().toJson(unreadTopicsJson, type);
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("UNREAD_TOPICS", json);
        editor.apply();

    }


    public ForumDataResponse getUnreadTopics() {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        String unreadTopics = sp.getString("UNREAD_TOPICS", null);
        if (unreadTopics == null) {
            return null;
        } else {
            Type type = new TypeToken<ForumDataResponse>() {
            }.getType();
            return new Gson().fromJson(unreadTopics, type);
        }

    }

    public void setLastedUser(String lasted) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_LASTED_USER, lasted);
        editor.apply();
    }

    public void setLasteLogin(String lastedLogin) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_LASTED_LOGIN, lastedLogin);
        editor.apply();
    }

    /**
     * The terms flag, token and environment are read before clear, since clear erases them, and
     * are written back only after the cleared edit is applied.
     */
    public void clearAllInfos() {
        boolean hasTerms = hasUserAcceptedTerms();
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editorSp = sp.edit();

        // User Notification data
        String firebaseToken = Preferences.getString("k_firebase_token", null);

        // A missing environment is written back as this default, so after a clear it is stored
        // explicitly.
        String env = Preferences.getString(KEY_ENV, "https://api.phonecorp.com.br/api/");
        editorSp.clear();
        editorSp.apply();

        // Preferences uses a file of the same name, so these writes land in the file just cleared;
        // Preferences.get must already have run, or these static calls and the reads above fail.
        Preferences.setString("k_firebase_token", firebaseToken);
        Preferences.setString(KEY_ENV, env);

        // Rewriting acceptance stamps the current time, so the stored acceptance date becomes the
        // time of the clear.
        if (hasTerms) {
            setUserAcceptedTerms();
        }
    }

    public boolean hasUserAcceptedTerms() {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_TERMS_ACCEPTED, false);


    }

    /**
     * The flag and the DateUtils-formatted timestamp go out together in one apply.
     */
    public void setUserAcceptedTerms() {
        String now = DateUtils.dateToString(Calendar.getInstance().getTime());
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_TERMS_ACCEPTED, true);
        editor.putString(KEY_TERMS_ACCEPTED_DATE, now);
        editor.apply();

    }

    /**
     * A cache shared by the whole process, filled by the first getEnvironment call or by
     * setEnvironment; clearAllInfos never resets it.
     */
    private static String ENVIRONMENT;
    public static final String KEY_ENV = "KEY_ENV";

    /**
     * The file is read only while the cache is null, so later writes to KEY_ENV made through
     * Preferences are not seen here.
     */
    public String getEnvironment() {
        if (ENVIRONMENT == null) {
            SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
            ENVIRONMENT = sp.getString(KEY_ENV, "https://api.phonecorp.com.br/api/");
        }
        return ENVIRONMENT;
    }

    public void setEnvironment(String env) {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_ENV, env);
        // The cache changes before apply, so getEnvironment returns the new value at once.
        ENVIRONMENT = env;
        editor.apply();
    }
}
