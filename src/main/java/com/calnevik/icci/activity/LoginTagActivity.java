package com.calnevik.icci.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnevik.icci.R;
import com.calnevik.icci.manager.LoginManager;
import com.calnevik.icci.singleton.ThemeManager;
import com.calnevik.icci.utility.CommonUtility;
import com.calnevik.icci.utility.ProgressDialogAlpha;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Login by tag number and last name.
 */
public class LoginTagActivity extends BaseActivity implements LoginManager.Listener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bar_title)
    TextView title;
    @BindView(R.id.tag_text_view)
    EditText tagEditText;
    @BindView(R.id.last_name_text_view)
    EditText lastNameEditText;
    @BindView(R.id.login_button)
    Button btnLogin;

    private LoginManager loginManager;
    private ProgressDialogAlpha progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getNoActionBarTheme());
        setContentView(R.layout.activity_login_tag);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        title.setText(R.string.login_hint_tag);

        loginManager = new LoginManager(this, this);
        progressDialog = new ProgressDialogAlpha(this, getString(R.string.progress_dialog_title));

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                loginManager.loginTag(tagEditText.getText().toString().trim(), lastNameEditText.getText().toString().trim());
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void hideProgress() {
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
