/*
 * Control fragment with two buttons that call the listener's allOpen and allClose on press, and a
 * home button that toggles a four-item menu. The menu items call ApplicationUtils with on/off
 * flags that onGetMessage keeps in step with control data arriving as EventBusInfo events. Whether
 * the menu is open is read from iv1's visibility, with no separate flag, and iv2 to iv4 are always
 * shown and hidden together with it.
 */
package com.lornerix.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lornerix.controller.info.EventBusInfo;
import com.lornerix.controller.utils.ApplicationUtils;
import com.lornerix.controller.utils.Configuration;
import com.lornerix.controller.utils.VibratorUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * function：   主界面第二个Fragment
 */
public class MyFragment1 extends BaseFragment implements View.OnTouchListener {

    private static final String TAG = "MyFragment1";
    @Bind(R.id.iv_open_kb)
    ImageView ivOpenKb;
    @Bind(R.id.iv_close_kb)
    ImageView ivCloseKb;
    @Bind(R.id.iv1)
    ImageView iv1;
    @Bind(R.id.iv2)
    ImageView iv2;
    @Bind(R.id.iv_home)
    ImageView ivHome;
    @Bind(R.id.iv3)
    ImageView iv3;
    @Bind(R.id.iv4)
    ImageView iv4;
    /**
     * Last known on/off state of the four menu features, changed only by EventBusInfo control data
     * and passed on when an item is tapped; all start false.
     */
    private boolean isAm,isMusic,isLamplight,isHeat;
    /**
     * Copied from MainActivity.status on view creation, on each event and on each touch, then
     * handed to the vibration and ApplicationUtils calls.
     */
    private int status = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_content, container, false);
        ButterKnife.bind(this, view);

        //----------注册EventBus事件总线----------
        EventBus.getDefault().register(this);

        //给View设置事件监听
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press anywhere on the background closes the menu and sends stop; returning
                // false leaves the event unconsumed.
                if(event.getAction()== MotionEvent.ACTION_DOWN){
                    hideMenu();
                }
                return false;
            }
        });

        status = ((MainActivity) getActivity()).status;

        // Needs the fields bound above, so it must run after ButterKnife.bind.
        initView();

        return view;
    }

    /**
     * One listener serves all seven buttons; onTouch tells them apart by view id.
     */
    private void initView() {

        ivOpenKb.setOnTouchListener(this);
        ivCloseKb.setOnTouchListener(this);
        ivHome.setOnTouchListener(this);
        iv1.setOnTouchListener(this);
        iv2.setOnTouchListener(this);
        iv3.setOnTouchListener(this);
        iv4.setOnTouchListener(this);

    }

    /**
     * EventBus事件的回调函数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventBusInfo info) {
        status = ((MainActivity) getActivity()).status;

        // An exception while reading the control data is caught and ignored; it can only occur
        // before any flag is assigned, so all four flags stay unchanged.
        try {
            byte ctrlType = info.getSynData().ctrlType;
            byte ctrlValue =info.getSynData().ctrlValue;

            // Only ctrlType 2 counts. Then 5 clears isAm and 6 to 9 set it, 11/12 set/clear
            // isLamplight, 13/14 set/clear isMusic, and 4 clears isHeat while 1 to 3 set it.
            // Example: type 2 with value 7 sets isAm true; type 1 with value 7 changes nothing.
            if (ctrlType==2 && ctrlValue==5) {
                isAm=false;
            }
            if (ctrlType==2 &&(ctrlValue==6 || ctrlValue==7 || ctrlValue==8 || ctrlValue==9)) {
                isAm=true;
            }
            if (ctrlType==2 && ctrlValue==11) {
                isLamplight=true;
            }
            if (ctrlType==2 && ctrlValue==12) {
                isLamplight=false;
            }
            if (ctrlType==2 && ctrlValue==13) {
                isMusic=true;
            }
            if (ctrlType==2 && ctrlValue==14) {
                isMusic=false;
            }

            if (ctrlType==2 && ctrlValue==4) {
                isHeat=false;
            }
            if (ctrlType==2 && (ctrlValue==1 || ctrlValue==2 || ctrlValue==3)) {
                isHeat=true;
            }


        } catch (Exception e) {

        }


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

        //----------解绑EventBus事件总线----------
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Sends the stop command through the host listener and resets isOpen; the fragment must be
     * attached, because the listener is null after onDetach.
     */
    private void stop() {
        clickChangeListener.stop();
        isOpen = false;
    }

    /**
     * Sends stop on every call, then collapses the menu and restores the home1 icon only if the
     * menu is open.
     */
    private void hideMenu() {
        stop();
        if (iv1.getVisibility() == View.VISIBLE) {
            ivHome.setImageResource(R.mipmap.home1);
            iv1.setVisibility(View.GONE);
            iv2.setVisibility(View.GONE);
            iv3.setVisibility(View.GONE);
            iv4.setVisibility(View.GONE);

        }
    }

    /**
     * Toggles the menu: when it is closed it opens with the home2 icon, otherwise hideMenu closes
     * it. stop follows in both cases, so closing sends stop twice.
     */
    private void showMenu() {
        if (iv1.getVisibility() == View.GONE) {
            ivHome.setImageResource(R.mipmap.home2);
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.VISIBLE);
            iv3.setVisibility(View.VISIBLE);
            iv4.setVisibility(View.VISIBLE);
        } else {
            hideMenu();
        }
        stop();
    }

    /**
     * Time of the last ACTION_DOWN on the open-all or close-all button, compared on release to
     * tell a long press from a tap.
     */
    long startTime = 0;
    /**
     * Flipped on each open-all or close-all press and reset to false by stop().
     */
    boolean isOpen = false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        status = ((MainActivity) getActivity()).status;
        // only the home button consumes the touch event
        boolean handled = false;
        switch (v.getId()) {

            case R.id.iv_open_kb:
                // While the menu is open, any event on this button only closes the menu instead of
                // sending a command.
                if (iv1.getVisibility() == View.GONE) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        VibratorUtil.Vibrate(getActivity(), Configuration.shake_time, status);
                        startTime = System.currentTimeMillis();
                        clickChangeListener.allOpen();
                        isOpen = !isOpen;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // A press held longer than 500 ms sends stop on release; a shorter tap
                        // leaves the open-all command running. A cancelled gesture always stops.
                        if (System.currentTimeMillis() - startTime > Configuration.longTime) {
                            stop();
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        stop();
                    }
                } else {
                    hideMenu();
                }
                break;
            case R.id.iv_close_kb:
                // Mirrors the open-all button with allClose and the same timing rule on release.
                if (iv1.getVisibility() == View.GONE) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        VibratorUtil.Vibrate(getActivity(), Configuration.shake_time, status);
                        startTime = System.currentTimeMillis();
                        clickChangeListener.allClose();
                        isOpen = !isOpen;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (System.currentTimeMillis() - startTime > Configuration.longTime) {
                            stop();
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        stop();
                    }
                } else {
                    hideMenu();
                }
                break;

            case R.id.iv_home:
                // Only ACTION_DOWN toggles the menu, so one press toggles once, even though
                // returning true keeps the rest of the gesture coming to this listener.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    VibratorUtil.Vibrate(getActivity(), Configuration.shake_time, status);
                    showMenu();
                }
                handled = true;
                break;

            case R.id.iv1:
                // Menu items act on release rather than on press; each passes its feature flag and
                // then sends stop.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    VibratorUtil.Vibrate(getActivity(), Configuration.shake_time, status);
                    ApplicationUtils.openAm(getActivity(), isAm, status);
                    stop();
                }
                break;
            case R.id.iv2:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    VibratorUtil.Vibrate(getActivity(), Configuration.shake_time, status);
                    ApplicationUtils.openLamplight(getActivity(), isLamplight, status);
                    stop();
                }
                break;
            case R.id.iv3:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    VibratorUtil.Vibrate(getActivity(), Configuration.shake_time, status);
                    ApplicationUtils.openMusic(getActivity(), isMusic, status);
                    stop();
                }
                break;
            case R.id.iv4:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    VibratorUtil.Vibrate(getActivity(), Configuration.shake_time, status);
                    ApplicationUtils.openHeat(getActivity(), isHeat, status);
                    stop();
                }
                break;
            default:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    VibratorUtil.Vibrate(getActivity(), Configuration.shake_time, status);
                    hideMenu();
                }
                break;

        }
        return handled;
    }
}
