package com.lornerix.controller.activitys;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lornerix.controller.R;
import com.lornerix.controller.info.EventBusCallBackInfo;
import com.lornerix.controller.info.EventBusStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's screens. The function screens (massage, lamplight, music, heat) share their
 * setup here: each control posts EventBusCallBackInfo(type, its status value) to MainActivity.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * The EventBusCallBackInfo type that this function screen posts; 0 on the other screens.
     */
    private int type = 0;

    /**
     * Shows the state the screen was started with (extras status and online_status) and makes
     * controlIds[value] post EventBusCallBackInfo(type, value).
     */
    protected void initFunction(int layoutId, final int type, int... controlIds) {
        setContentView(layoutId);
        this.type = type;
        // type must be nonzero here, because onDestroy unregisters only when it is; screens that
        // skip initFunction stay unregistered.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_state)).setText(getString(R.string.function_state,
                getString(intent.getBooleanExtra("status", false) ? R.string.on : R.string.off),
                getString(intent.getIntExtra("online_status", 0) == 2 ? R.string.online : R.string.offline)));
        // A control's position in controlIds is the status it posts, so reordering the ids changes
        // the commands sent.
        for (int i = 0; i < controlIds.length; i++) {
            // A per-iteration final copy, so each listener keeps its own index; the third control
            // posts 2.
            final int value = i;
            findViewById(controlIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new EventBusCallBackInfo(type, value));
                }
            });
        }
    }

    /**
     * MainActivity posts EventBusStatus(10000, 1) when the machine goes offline: a function
     * screen closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventBusStatus info) {
        // Screens without initFunction keep type 0 and ignore this, so the settings screen stays
        // open.
        if (type != 0 && info.getStatus() == 10000) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initFunction; unregistering an unregistered subscriber would
        // not be valid.
        if (type != 0) {
            EventBus.getDefault().unregister(this);
        }
    }
}
