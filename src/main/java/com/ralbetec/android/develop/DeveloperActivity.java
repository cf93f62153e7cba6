package com.ralbetec.android.develop;

import android.os.Bundle;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralbetec.android.develop.bean.DeveloperBean;
import com.ralbetec.jalnoren.android.main.R;

/**
 * The developer screen, opened from the About page in developer mode: switches debug mode and
 * shows the device information and the global config it was given (extra "globalconfig").
 */
public class DeveloperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.develop_activity_developer);
        BBDeveloper developer = BBDeveloper.getInstance();
        DeveloperBean bean = developer.getDeveloperBean();

        Switch debugSwitch = findViewById(R.id.develop_switch_debug);
        debugSwitch.setChecked(bean.isDebug());
        debugSwitch.setOnCheckedChangeListener((button, checked) -> bean.setDebug(checked));

        ((TextView) findViewById(R.id.develop_tv_device_info)).setText(developer.getDeviceInitInfo());
        String globalConfig = getIntent().getStringExtra("globalconfig");
        ((TextView) findViewById(R.id.develop_tv_global_config)).setText(globalConfig == null ? "" : globalConfig);
    }
}
