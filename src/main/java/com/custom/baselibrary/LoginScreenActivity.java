/*
 * Entry screen. onCreate rebuilds GlVars.Api_Link from SystemSession keys, lets the starting
 * Intent choose the next screen, and wires the settings link and the login button. The button
 * starts ValidateLogin, which shows a spinner and posts the three fields to the service off the UI
 * thread. On success it fills LoginInfo, opens the launch screen and finishes this one. On failure
 * it shows the message under the form.
 */
package com.custom.baselibrary;

import org.json.JSONException;
import org.json.JSONObject;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Launcher. Rebuilds the service link from the saved settings, checks the login with ValidateLogin
 * and opens the screen named by LoginInfo.gStrLaunchActivity (extra "LaunchActivity").
 */
public class LoginScreenActivity extends DashBoardActivity {
    EditText edt_SiteCode, edt_EmpCode, edt_Password;
    TextView txt_LoginStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_screen);
        SystemSession session = new SystemSession(this);
        GlVars.Api_Link = "http://" + session.getData("IpAddress") + "/" + session.getData("ApiName") + "/"
                + session.getData("Handler") + ".ashx";
        // Only a non-null extra replaces the default, and the new value stays in the static for
        // the rest of the process.
        if (getIntent().getStringExtra("LaunchActivity") != null)
            LoginInfo.gStrLaunchActivity = getIntent().getStringExtra("LaunchActivity");
        edt_SiteCode = (EditText) findViewById(R.id.edt_SiteCode);
        edt_EmpCode = (EditText) findViewById(R.id.edt_EmpCode);
        edt_Password = (EditText) findViewById(R.id.edt_Password);
        txt_LoginStatus = (TextView) findViewById(R.id.txt_LoginStatus);
        findViewById(R.id.txt_mySetting).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(LoginScreenActivity.this, SettingsActivity.class));
            }
        });
        findViewById(R.id.btn_Login_Submit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The codes are trimmed but the password is not, so spaces around a code are
                // ignored while spaces in a password count.
                new ValidateLogin().execute(edt_SiteCode.getText().toString().trim(),
                        edt_EmpCode.getText().toString().trim(), edt_Password.getText().toString());
            }
        });
    }

    /** Returns null on success, else the message to show. */
    private class ValidateLogin extends AsyncTask<String, Void, String> {
        /**
         * Kept from doInBackground, so onPostExecute stores the codes that were actually validated
         * rather than the fields' current text.
         */
        String mStrSiteCode, mStrEmpCode;

        @Override
        protected void onPreExecute() {
            txt_LoginStatus.setText("");
            // Not cancelable, so the user cannot submit again until the task finishes.
            showProgressDialog(LoginScreenActivity.this, "Please wait...", ProgressDialog.STYLE_SPINNER, false);
        }

        @Override
        protected String doInBackground(String... p) {
            mStrSiteCode = p[0];
            mStrEmpCode = p[1];
            try {
                JSONObject lJsnReply = WSPSAPI.Instance().GetData("ValidateLogin",
                        new String[] { "pStrSiteCode", "pStrEmpCode", "pStrPassword" }, new Object[] { p[0], p[1], p[2] });
                // A network failure arrives as an error Status carrying the IOException message,
                // so it shows like a rejected login. A reply missing Status or ErrorMessage throws
                // JSONException, and that exception's message is shown instead.
                return lJsnReply.getString("Status").equalsIgnoreCase("Success") ? null
                        : lJsnReply.getString("ErrorMessage");
            } catch (JSONException e) {
                return e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String pStrError) {
            closeProgressDialog();
            if (pStrError != null) {
                txt_LoginStatus.setText(pStrError);
                return;
            }
            LoginInfo.gStrSiteCode = mStrSiteCode;
            LoginInfo.gStrUserCode = mStrEmpCode;
            LoginInfo.gStrDeviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            // The library knows the screen only by its class name.
            startActivity(new Intent().setClassName(LoginScreenActivity.this, LoginInfo.gStrLaunchActivity));
            // Finished, so Back from the launch screen does not return to the login form.
            finish();
        }
    }
}
