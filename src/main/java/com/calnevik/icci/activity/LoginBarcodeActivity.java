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
 * Login by badge barcode: a 13-digit barcode with the last name, or an 8-digit badge number, typed
 * or handed over by LoginScannerActivity under the extra "barcode". A badge whose visitor has no
 * passcode yet opens the register page (LoginManager calls hideProgress then).
 */
public class LoginBarcodeActivity extends BaseActivity implements LoginManager.Listener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bar_title)
    TextView title;
    @BindView(R.id.barcode_text_view)
    EditText barcodeEditText;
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
        setContentView(R.layout.activity_login_barcode);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        title.setText(R.string.login_hint_barcode);

        // LoginManager casts its context to this class, so this must be the context.
        loginManager = new LoginManager(this, this);
        progressDialog = new ProgressDialogAlpha(this, getString(R.string.progress_dialog_title));

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        String scanned = getIntent().getStringExtra("barcode");
        if (scanned != null && savedInstanceState == null) {
            barcodeEditText.setText(scanned);
            login();
        }
    }

    private void login() {
        String barcode = barcodeEditText.getText().toString().trim();
        progressDialog.show();
        if (barcode.length() == 8) {
            loginManager.loginBarcodeMesse(barcode);
        } else {
            loginManager.loginBarcode(barcode, lastNameEditText.getText().toString().trim());
        }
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
