package com.calnevik.icci.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.calnevik.icci.R;

/**
 * Login by passcode or e-mail and password, with ways to the badge barcode, tag and LinkedIn logins.
 * Callers start it for result and get RESULT_OK after a login.
 */
public class LoginActivity extends LoginScreenActivity {
    private static final int OTHER_LOGIN_REQUEST_CODE = 10;

    @BindView(R.id.passcode_edit_text)
    EditText passcodeEditText;
    @BindView(R.id.passcode_login_button)
    Button btnPasscodeLogin;
    @BindView(R.id.email_edit_text)
    EditText emailEditText;
    @BindView(R.id.password_edit_text)
    EditText passwordEditText;
    @BindView(R.id.email_login_button)
    Button btnEmailLogin;
    @BindView(R.id.barcode_login_button)
    Button btnBarcodeLogin;
    @BindView(R.id.scan_login_button)
    Button btnScanLogin;
    @BindView(R.id.tag_login_button)
    Button btnTagLogin;
    @BindView(R.id.linkedin_login_button)
    Button btnLinkedinLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen(R.layout.activity_login, R.string.login);

        btnPasscodeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                loginManager.loginPasscode(passcodeEditText.getText().toString().trim());
            }
        });
        btnEmailLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                loginManager.loginMyTuyap(emailEditText.getText().toString().trim(), passwordEditText.getText().toString());
            }
        });
        btnBarcodeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(LoginActivity.this, LoginBarcodeActivity.class), OTHER_LOGIN_REQUEST_CODE);
            }
        });
        btnScanLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner hands the badge to LoginBarcodeActivity; its Back opens a new login screen.
                startActivity(new Intent(LoginActivity.this, LoginScannerActivity.class));
                finish();
            }
        });
        btnTagLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(LoginActivity.this, LoginTagActivity.class), OTHER_LOGIN_REQUEST_CODE);
            }
        });
        btnLinkedinLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The results come back through onActivityResult; the register page ends in hideProgress.
                progressDialog.show();
                loginManager.loginLinkedin(LoginActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OTHER_LOGIN_REQUEST_CODE) {
            // The barcode and tag screens log in themselves.
            if (resultCode == RESULT_OK) {
                onLoginSuccess();
            }
        } else {
            loginManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
