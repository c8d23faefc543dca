package com.lornerix.controller.activitys;

import android.os.Bundle;

import com.lornerix.controller.R;

/**
 * 加热界面: posts EventBusCallBackInfo(4, status), the status being the control's index.
 */
public class HeatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // close_jr posts 0, then open_jr1 to open_jr3 post 1 to 3.
        initFunction(R.layout.activity_heat, 4, R.id.close_jr, R.id.open_jr1, R.id.open_jr2, R.id.open_jr3);
    }
}
