/*
 * Launcher screen: inflates the layout that getLayoutId names, binds its views, then titles the
 * toolbar with the app name.
 */
package br.com.renrozo.phonecorp.view;

import android.os.Bundle;

import br.com.renrozo.lojasedemais.R;

import butterknife.ButterKnife;

/**
 * The launcher screen.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, since ButterKnife looks views up in the inflated
        // layout.
        ButterKnife.bind(this);
        setToolbar(getString(R.string.app_name));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }
}
