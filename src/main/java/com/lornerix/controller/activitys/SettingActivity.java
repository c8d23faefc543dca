/*
 * Binds the settings screen's controls to values stored through SpUtils. The vibration switch
 * starts from getSwitch and writes each change back with setSwitch. The background radio group
 * starts on the child at the saved launcher flag; on a change it saves the new index and posts
 * EventBusCallBackInfo(10, index). It calls setContentView rather than initFunction, so
 * BaseActivity's type stays 0 and this screen never registers with EventBus.
 */
package com.lornerix.controller.activitys;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import com.lornerix.controller.R;
import com.lornerix.controller.info.EventBusCallBackInfo;
import com.lornerix.controller.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置界面: the vibration switch that VibratorUtil reads, and the background of MainActivity.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Switch vibrate = (Switch) findViewById(R.id.sw_vibrate);
        vibrate.setChecked(SpUtils.getSwitch(this));
        vibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtils.setSwitch(SettingActivity.this, isChecked);
            }
        });
        // The n-th choice is launcher flag n.
        RadioGroup background = (RadioGroup) findViewById(R.id.rg_background);
        // The saved flag must be a valid child index: getChildAt gives null for any other value,
        // and getId would then throw.
        background.check(background.getChildAt(SpUtils.getLauncherFlag(this)).getId());
        background.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // indexOfChild turns the checked id back into a position, the same number read at
                // startup; e.g. the third button gives flag 2.
                int flag = group.indexOfChild(group.findViewById(checkedId));
                SpUtils.saveLauncherFlag(SettingActivity.this, flag);
                EventBus.getDefault().post(new EventBusCallBackInfo(10, flag));
            }
        });
    }
}
