package br.com.renrozo.phonecorp.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import br.com.renrozo.lojasedemais.R;
import br.com.renrozo.phonecorp.PhonecorpApplication;
import br.com.renrozo.phonecorp.common.exception.OutdatedException;
import br.com.renrozo.phonecorp.common.exception.PhonecorpException;
import br.com.renrozo.phonecorp.common.exception.UnauthorizedException;
import br.com.renrozo.phonecorp.old.util.AppUtils;
import br.com.renrozo.phonecorp.services.LanguageManager;
import br.com.renrozo.phonecorp.util.DialogUtils;
import br.com.renrozo.phonecorp.util.firebase.CrashlyticsUtil;

import butterknife.BindView;

import timber.log.Timber;

/**
 * Base screen with shared toolbar setup, error and progress dialogs, and a hook for returning to
 * the foreground.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * A reference to the App Toolbar.
     */
    @BindView(R.id.app_toolbar)
    protected Toolbar mToolbar;

    /**
     * Subclasses can return this result code. It does not collide with RESULT_OK (-1) or
     * RESULT_CANCELED (0).
     */
    protected final int RESULT_DELETED = 204;

    static {
        // Enabled once when the class loads, before any subclass inflates vector resources;
        // onCreate repeats the call.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        CrashlyticsUtil.setScreen(getClass().getName());
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Fires only when this is the single started activity and the start is not caused by a
        // configuration change, meaning the app has come back from the background.
        if(PhonecorpApplication.getInstance().activityReferences == 1
                && !PhonecorpApplication.getInstance().isActivityChangingConfigurations){
            onReturnToForeground();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        LanguageManager.getLanguage();
        // The language must be applied before super attaches the context, or resources would
        // resolve in the default locale.
        LanguageManager.updateLanguage(newBase);
        super.attachBaseContext(newBase);
    }

    /**
     * Abstract method to retrieve the layout resource id for the current activity.
     *
     * @return The layout resource identifier.
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * Initializes the Toolbar view
     */
    protected void setToolbar() {
        // The toolbar binding is optional, so layouts without one skip setup here.
        if (mToolbar == null) {
            return;
        }
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(br.com.renrozo.phonecorp.R.mipmap.ic_return_gray);
        }
    }


    /**
     * Initializes the Toolbar view and sets the given title.
     *
     * @param title The title
     */
    protected void setToolbar(String title) {
        // Unlike setToolbar(), this throws when there is no bound toolbar or no toolbar_title
        // view.
        setToolbar();
        TextView tvTitle = mToolbar.findViewById(R.id.toolbar_title);
        tvTitle.setText(title);
    }

    /**
     * Initializes the Toolbar view with a given toolbar.
     *
     * @param toolbar Custom toolbar
     */
    protected void setToolbar(Toolbar toolbar) {
        // Replaces the bound toolbar without a null check.
        mToolbar = toolbar;
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(br.com.renrozo.phonecorp.R.mipmap.ic_return_gray);
        }
    }

    public void removeActionLogo(){
        if(mToolbar == null){
            return;
        }
        mToolbar.findViewById(br.com.renrozo.phonecorp.R.id.toolbar_icon).setVisibility(View.GONE);
    }


    /**
     * Initializes the fullscreen mode
     */
    protected void setFullscreen() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Handle a generic error message passing a string resource text.
     *
     * @param errorMessage A string resource with the error description.
     */
    protected void handleError(@StringRes int errorMessage) {
        // The open dialog is dismissed first so dialogs do not stack.
        DialogUtils.init().dismiss();
        DialogUtils.init().showDialog(this, getString(errorMessage));
    }

    /**
     * Handle a generic error message passing a string resource text.
     *
     * @param errorMessage A string resource with the error description.
     */
    protected void handleError(final String errorMessage) {
        DialogUtils.init().dismiss();
        DialogUtils.init().showDialog(this, errorMessage);
    }

    /**
     * Handle specific error codes and shows the proper error message.
     *
     * @param t The thrown exception.
     */
    protected void observeError(PhonecorpException t) {
        DialogUtils.init().dismiss();
        if (t instanceof UnauthorizedException) {
            // An unauthorized error logs the user out instead of showing a message.
            AppUtils.logout(this);
        } else if (t instanceof OutdatedException) {
            DialogUtils.init().showUpdateDialog(this, getString(br.com.renrozo.phonecorp.R.string.error_update));
        } else {
            DialogUtils.init().showDialog(this, t.getMessage());
        }
    }

    /**
     * Show or hide the progress dialog.
     *
     * @param show The flag to show or hide the progress dialog.
     */
    protected void showProgress(Boolean show) {
        // A null argument throws when it is unboxed.
        if (show) {
            DialogUtils.init().showProgress(this, getString(br.com.renrozo.phonecorp.R.string.wait_please));
        } else {
            DialogUtils.init().dismissProgress();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    public void openBrowser(String url){

        try {
            url = url.trim();

            if (!url.startsWith("https://") && !url.startsWith("http://")){
                url = "https://" + url;
            }

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);
        }catch (Exception ex){
            Timber.w(ex);
        }
    }

    /**
     * Empty by default; subclasses override it to react to returning from the background.
     */
    protected void onReturnToForeground(){

    }
}
