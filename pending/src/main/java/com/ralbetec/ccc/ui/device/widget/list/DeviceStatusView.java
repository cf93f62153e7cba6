/*
 * A compact device status row that inflates its own layout, shows battery level as a bar plus a
 * percentage label, and enlarges its icons and text on tablets. Child views are looked up only
 * after inflation finishes, so setPower works only once onFinishInflate has run.
 */
package com.ralbetec.ccc.ui.device.widget.list;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.ralbetec.ccc.ui.R;

import java.util.Locale;

import app.view.ViewStyleKt;

public class DeviceStatusView extends ConstraintLayout {
    private View onlineGroup;
    private ImageView wifiIcon;
    private TextView wifiRssiText;
    private DevicePowerView powerView;
    private TextView powerText;
    private AnimationDrawable wifiAnimation;

    public DeviceStatusView(Context context) {
        this(context, null);
    }

    public DeviceStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated with this view as its root, so its children end up directly
        // inside this ConstraintLayout.
        LayoutInflater.from(context).inflate(R.layout.selsaria_view_dev_status, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        onlineGroup = findViewById(R.id.gp_online);
        wifiIcon = findViewById(R.id.iv_dev_wifi);
        wifiRssiText = findViewById(R.id.tv_wifi_rssi);
        powerView = findViewById(R.id.view_power);
        powerText = findViewById(R.id.tv_power);
        // The cast requires the selsaria_frame_wifi resource to be an AnimationDrawable, or
        // onFinishInflate throws ClassCastException.
        wifiAnimation = (AnimationDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.selsaria_frame_wifi, null);
        if(ViewStyleKt.isTablet()){
            // On tablets the wifi icon and battery bar get 1.25 times their height, and both
            // labels get 1.25 times their text size.
            ViewStyleKt.scaleHeight(1.25f,wifiIcon,powerView);
            ViewStyleKt.scaleText(1.25f,wifiRssiText,powerText);
        }
    }

    public void setPower(int power) {
        // The power is treated as a percentage: 45 becomes a fraction of 0.45 for the bar and the
        // label "45%"; Locale.US keeps the digits ASCII whatever the device language.
        powerView.setPercent(power * 1f / 100);
        powerText.setText(String.format(Locale.US, "%d%%", power));
    }
}
