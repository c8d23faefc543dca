/*
 * Home fragment showing a logo image picked from MainActivity's status (2 gives statr, anything
 * else statr_default), refreshed on view creation, on resume and on every EventBusInfo event.
 * Tapping the logo vibrates and, at most once per two seconds, posts an EventBusCallBackInfo(1000,
 * 1000). The EventBus registration spans onCreateView to onDestroyView, the same span in which the
 * logo view is bound.
 */
package com.lornerix.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornerix.controller.info.EventBusCallBackInfo;
import com.lornerix.controller.info.EventBusInfo;
import com.lornerix.controller.utils.L;
import com.lornerix.controller.utils.VibratorUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * function：   首页
 */
public class MyFragment0 extends BaseFragment {

    private static final String TAG = "MyFragment0";
    @Bind(R.id.logo)
    ImageView logo;
    /**
     * Click guard: set when a tap is accepted and cleared by the handler message two seconds
     * later.
     */
    private boolean isOnClick = false;
    int status;
    /**
     * Its only job is clearing isOnClick; the message contents are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isOnClick = false;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg0_content, container, false);
        // Binding must come before the image update below, and before the event callback can run,
        // because both use logo.
        ButterKnife.bind(this, view);

        //----------注册EventBus事件总线----------
        EventBus.getDefault().register(this);
        status = ((MainActivity) getActivity()).status;
        if (status == 2) {
            logo.setImageResource(R.mipmap.statr);
        } else {
            logo.setImageResource(R.mipmap.statr_default);
        }

        return view;
    }


    /**
     * EventBus事件的回调函数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventBusInfo info) {
        // Runs on the main thread, so the image can be changed here; the event payload is not
        // read, only the activity's current status.
        status = ((MainActivity) getActivity()).status;
        if (status == 2) {
            logo.setImageResource(R.mipmap.statr);
        } else {
            logo.setImageResource(R.mipmap.statr_default);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        status = ((MainActivity) getActivity()).status;
        if (status == 2) {
            logo.setImageResource(R.mipmap.statr);
        } else {
            logo.setImageResource(R.mipmap.statr_default);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView, so a recreated view can register again;
        // EventBus refuses a second registration of a subscriber that is still registered.
        ButterKnife.unbind(this);

        //----------解绑EventBus事件总线----------
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    @OnClick(R.id.logo)
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.logo:
                L.e(TAG, "-------点击首页logo啦------");

		/*-------设置震动-------*/
                VibratorUtil.Vibrate(getActivity(), 100L);  //震动100ms


                // Example: taps at 0 s and 1.5 s post one event; a tap at 2.1 s posts again,
                // because the delayed message cleared the flag at 2 s. The vibration above happens
                // on every tap.
                if (!isOnClick) {
                    isOnClick = true;
                    handler.sendEmptyMessageDelayed(1, 2000);

                    status = ((MainActivity) getActivity()).status;


                    //----------发送EventBus事件----------
                    EventBus.getDefault().post(new EventBusCallBackInfo(1000, 1000));


                }

                break;
        }
    }

    private void stop() {
        clickChangeListener.stop();
    }


}
