package com.lornerix.controller.activitys;

import android.os.Bundle;

import com.lornerix.controller.R;

/**
 * 音乐界面: posts EventBusCallBackInfo(3, status), the status being the control's index.
 */
public class MusicActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // jy1 to jy3 post 0 to 2, and open_jy1 to open_jy3 post 3 to 5.
        initFunction(R.layout.activity_music, 3, R.id.jy1, R.id.jy2, R.id.jy3, R.id.open_jy1, R.id.open_jy2, R.id.open_jy3);
    }
}
