package com.ralbetec.jalnoren.story.account.login;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the one-key (carrier number) login page that the one-key login SDK shows. Sign-in is not
 * rebuilt: the SDK stand-in (app.onekey.PrivacySettings) never starts, so nothing opens this page; if it
 * is started anyway it signs nobody in and closes. The app names it only to treat it as a login screen
 * (screen names, closing the login screens, NFC filtering).
 */
public class OneKeyLoginActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
