package com.calnevik.icci.activity;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnevik.icci.R;
import com.calnevik.icci.manager.LoginManager;
import com.calnevik.icci.singleton.ThemeManager;
import com.calnevik.icci.utility.CommonUtility;
import com.calnevik.icci.utility.ProgressDialogAlpha;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * What the login screens share: the themed layout with its toolbar, a LoginManager whose context
 * is the screen, the progress dialog, and RESULT_OK after a login.
 */
public abstract class LoginScreenActivity extends BaseActivity implements LoginManager.Listener {
    protected LoginManager loginManager;
    protected ProgressDialogAlpha progressDialog;

    /**
     * Called from onCreate: binds the layout's views and titles the toolbar.
     */
    protected void setupScreen(int layoutResId, int titleResId) {
        setTheme(ThemeManager.getNoActionBarTheme());
        setContentView(layoutResId);
        ButterKnife.bind(this);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.bar_title)).setText(titleResId);

        // LoginManager casts its context to the login screen, so this must be the context.
        loginManager = new LoginManager(this, this);
        progressDialog = new ProgressDialogAlpha(this, getString(R.string.progress_dialog_title));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLoginSuccess() {
        hideProgress();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onLoginFail(String msg) {
        hideProgress();
        CommonUtility.showError(this, msg != null ? msg : getString(R.string.login_error_default));
    }

    @Override
    public void onLogoutSuccess() {
    }

    @Override
    public void onLogoutFail() {
    }
}
