/*
 * Trampoline launcher activity. It starts HomeActivity with this launch intent's extras and data
 * URI, suppresses the transition animation and finishes itself.
 */
package com.ralbetec.jalnoren.android.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ralbetec.jalnoren.android.main.v2.HomeActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = new Intent(this, HomeActivity.class);
            // The new-task flag makes HomeActivity start in its own task rather than stacked above
            // this short-lived activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (getIntent() != null) {
                intent.putExtras(getIntent());
                intent.setData(getIntent().getData());
            }
            startActivity(intent);
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            // A failed start is rethrown unchecked, so finish() is not reached and the app crashes
            // instead of closing silently.
            throw new RuntimeException(e);
        }
        finish();
    }
}
