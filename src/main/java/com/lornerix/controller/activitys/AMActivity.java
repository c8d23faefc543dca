package com.lornerix.controller.activitys;

import android.os.Bundle;

import com.lornerix.controller.R;

/**
 * 按摩界面: posts EventBusCallBackInfo(1, status), the status being the control's index.
 */
public class AMActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // close_am posts status 0, open_am1 posts 1 and open_am2 posts 2, so this order fixes the
        // values sent.
        initFunction(R.layout.activity_am, 1, R.id.close_am, R.id.open_am1, R.id.open_am2);
    }
}
