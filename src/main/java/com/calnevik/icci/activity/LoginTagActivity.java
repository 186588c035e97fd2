/*
 * Logs a visitor in with a tag number and a last name. setupScreen builds the shared login screen,
 * and the button shows the progress dialog and passes both trimmed texts to LoginManager.loginTag.
 * The result comes back through the LoginScreenActivity listener methods, which dismiss the dialog
 * again.
 */
package com.calnevik.icci.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.calnevik.icci.R;

/**
 * Login by tag number and last name.
 */
public class LoginTagActivity extends LoginScreenActivity {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen(R.layout.activity_login_tag, R.string.login_hint_tag);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before the request starts, so every login outcome has to
                // dismiss it, as the inherited onLoginSuccess and onLoginFail do.
                progressDialog.show();
                loginManager.loginTag(tagEditText.getText().toString().trim(), lastNameEditText.getText().toString().trim());
            }
        });
    }
}
