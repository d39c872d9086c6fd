package com.lanrivio.sleeptherapynew;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.lanrivio.sleeptherapynew.activity.AlarmReceiverActivity;
import com.lanrivio.sleeptherapynew.activity.TherapyActivity;
import com.lanrivio.sleeptherapynew.utils.ContextSaver;

/**
 * Launcher. Alarm intents (isAlarm, as setAlarm builds them) go to the alarm screen; otherwise the
 * user signs in once with an account picked on the device, and the therapy screen opens with that
 * email.
 */
public class SignInStartUpActivity extends Activity {
    private static final int REQUEST_PICK_ACCOUNT = 1;
    private static final String PREFS = "signIn";
    private static final String KEY_EMAIL = "email";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContextSaver.signInStartUpActivity = this;

        if (getIntent().getBooleanExtra("isAlarm", false)) {
            startActivity(new Intent(this, AlarmReceiverActivity.class));
            finish();
            return;
        }

        String email = getSharedPreferences(PREFS, MODE_PRIVATE).getString(KEY_EMAIL, null);
        if (email != null) {
            openTherapy(email);
        } else if (savedInstanceState == null) {
            Intent pickAccount = AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, null, null, null, null);
            startActivityForResult(pickAccount, REQUEST_PICK_ACCOUNT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_ACCOUNT) {
            return;
        }
        String email = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (resultCode == RESULT_OK && email != null) {
            getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString(KEY_EMAIL, email).apply();
            openTherapy(email);
        } else {
            Toast.makeText(this, "Sign-in cancelled: an account is needed", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void openTherapy(String email) {
        Intent intent = new Intent(this, TherapyActivity.class);
        intent.putExtra(KEY_EMAIL, email);
        startActivity(intent);
        finish();
    }
}
