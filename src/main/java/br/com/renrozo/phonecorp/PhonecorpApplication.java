package br.com.renrozo.phonecorp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import br.com.renrozo.phonecorp.services.Preferences;

import timber.log.Timber;

/**
 * The application: keeps the running instance and counts the started activities, so that
 * BaseActivity can tell a return from the background apart from a configuration change.
 */
public class PhonecorpApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static PhonecorpApplication instance;

    /**
     * The number of activities between onStart and onStop.
     */
    public int activityReferences = 0;

    /**
     * Whether the last stopped activity was stopped by a configuration change.
     */
    public boolean isActivityChangingConfigurations = false;

    public static PhonecorpApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Preferences.get();
        Timber.plant(new Timber.DebugTree());
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityReferences++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        isActivityChangingConfigurations = activity.isChangingConfigurations();
        activityReferences--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
