package com.lornerix.controller.activitys;

import android.os.Bundle;

import com.lornerix.controller.R;

/**
 * 灯光界面: posts EventBusCallBackInfo(2, status), the status being the control's index.
 */
public class LamplightActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // close_dd posts 0 and open_dd posts 1.
        initFunction(R.layout.activity_lamplight, 2, R.id.close_dd, R.id.open_dd);
    }
}
