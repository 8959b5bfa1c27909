package br.com.renrozo.phonecorp.old.util;

import android.content.Context;
import android.content.Intent;

/**
 * App-wide actions.
 */
public class AppUtils {

    /**
     * Wipes the user's data and starts the launcher screen in a new, cleared task.
     */
    public static void logout(Context context) {
        PreferenceHelper.getInstance(context).clearAllInfos();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
