/*
 * Shows a control screen with six motion buttons and a home button. The motion buttons send
 * open/close commands through clickChangeListener while held; the home button toggles a four-icon
 * quick menu. onCreateView binds the views, registers for EventBus and routes the buttons' touches
 * to onTouch. onGetMessage keeps four on/off flags in step with incoming sync data, and the
 * quick-menu icons pass those flags to ApplicationUtils. The visibility of iv1 is the only record
 * of whether the quick menu is open, and stop() is the shared step that halts any running motion.
 */
package com.lornerix.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
 * The fragment itself is the touch listener for eleven of its views, so one onTouch method
 * dispatches on the touched view's id.
 */
public class MyFragment2 extends BaseFragment implements View.OnTouchListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and set to null by
     * ButterKnife.unbind in onDestroyView, so they are only usable between those two calls.
     */
    @Bind(R.id.iv_open_kb)
    ImageView ivOpenKb;
    @Bind(R.id.open_jt)
    ImageView openJt;
    @Bind(R.id.all_open)
    ImageView allOpen;
    @Bind(R.id.lyout1)
    LinearLayout lyout1;
    @Bind(R.id.close_kb)
    ImageView closeKb;
    @Bind(R.id.close_jt)
    ImageView closeJt;
    @Bind(R.id.all_close)
    ImageView allClose;
    @Bind(R.id.lyout2)
    LinearLayout lyout2;
    @Bind(R.id.lyout)
    LinearLayout lyout;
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
     * These four flags start false and change only in onGetMessage; each quick-menu icon passes
     * its flag to the matching ApplicationUtils call, and the fragment never flips them itself.
     */
    private boolean isAm = false;// 快捷菜单栏的灯光自定义状态 true为打开 false为关闭
    private boolean isMusic = false;// 快捷菜单栏的音乐自定义状态 true为打开 false为关闭
    private boolean isLamplight = false;// 快捷菜单栏的路灯自定义状态 true为打开 false为关闭
    private boolean isHeat = false;// 快捷菜单栏的散热自定义状态 true为打开 false为关闭
    /**
     * Copy of MainActivity.status, refreshed at the start of onCreateView, onGetMessage and
     * onTouch, and handed to every vibrate and ApplicationUtils call.
     */
    private int status = 0;
    /**
     * Time of the latest ACTION_DOWN on any of the six motion buttons. All six share it, so a
     * release measures from the last press on whichever button was pressed most recently.
     */
    long startTime = 0;
    /**
     * Flipped on each motion-button press and reset to false by stop().
     */
    boolean isOpen = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; binding must follow inflation and precede every field access below.
        View view = inflater.inflate(
                R.layout.fg2_content, container, false);
        ButterKnife.bind(this, view);
        // Balanced by unregister in onDestroyView. EventBus throws if the same object registers
        // twice, so the two calls must stay paired across view recreation.
        EventBus.getDefault().register(this);
        // A press on the root view outside the buttons closes the quick menu. Returning false
        // leaves the event unconsumed, so other handling still runs.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent touchEvent) {
                if (touchEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    hideMenu();
                }
                return false;
            }
        });
        // The cast requires the hosting activity to be MainActivity.
        status = ((MainActivity) getActivity()).status;
        ivOpenKb.setOnTouchListener(this);
        ivHome.setOnTouchListener(this);
        iv1.setOnTouchListener(this);
        openJt.setOnTouchListener(this);
        closeJt.setOnTouchListener(this);
        allClose.setOnTouchListener(this);
        allOpen.setOnTouchListener(this);
        closeKb.setOnTouchListener(this);
        iv2.setOnTouchListener(this);
        iv3.setOnTouchListener(this);
        iv4.setOnTouchListener(this);
        return view;
    }

    /**
     * Runs on the main thread, the same thread as onTouch, so flag updates and reads never
     * overlap. Only ctrlType 2 changes anything. For example, ctrlValue 7 sets isAm true and 5
     * sets it false, and 3 sets isHeat true. ctrlValue 10, or any other ctrlType, leaves all four
     * flags as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventBusInfo info) {
        status = ((MainActivity) getActivity()).status;
        // Any exception, such as getSynData() returning null, is swallowed. The values are read
        // before any flag is written, so a malformed message leaves the flags unchanged.
        try {
            byte ctrlType = info.getSynData().ctrlType;// 控制类型
            byte ctrlValue = info.getSynData().ctrlValue;// 控制值

            if (ctrlType == 2 && ctrlValue == 5) { // 预设灯关闭
                isAm = false;
            }

            if (ctrlType == 2 && (ctrlValue == 6 || ctrlValue == 7 || ctrlValue == 8 || ctrlValue == 9)) { // 预设灯打开
                isAm = true;
            }

            if (ctrlType == 2 && ctrlValue == 11) { // 路灯燈打开
                isLamplight = true;
            }

            if (ctrlType == 2 && ctrlValue == 12) { // 路灯灯关闭
                isLamplight = false;
            }
            if (ctrlType == 2 && ctrlValue == 13) { // 音乐灯打开
                isMusic = true;
            }
            if (ctrlType == 2 && ctrlValue == 14) { // 音乐灯关闭
                isMusic = false;
            }
            if (ctrlType == 2 && ctrlValue == 4) { // 散热关闭
                isHeat = false;
            }
            if (ctrlType == 2 && (ctrlValue == 1 || ctrlValue == 2 || ctrlValue == 3)) { // 散热打开
                isHeat = true;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields, and unregistering stops onGetMessage until a later
        // onCreateView registers again.
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * stop() runs first, so even when the menu is already hidden any running motion is halted. The
     * icons are hidden only if iv1 shows the menu is open, and the home icon then returns to
     * home1.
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
     * Toggles the menu. When it is hidden, this opens it and shows home2; when it is open, this
     * closes it through hideMenu. stop() runs in both branches, and runs twice when closing
     * because hideMenu already calls it.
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

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Refreshed on every touch event, before any vibrate or ApplicationUtils call below uses
        // it.
        status = ((MainActivity) getActivity()).status;
        switch (v.getId()) {
            // Press-and-hold pattern: ACTION_DOWN starts the motion. ACTION_UP stops it only if
            // the press lasted more than 500 ms. For example, a 300 ms tap leaves the motion
            // running until something else calls stop(). ACTION_CANCEL (the parent took the
            // gesture) always stops it.
            case R.id.iv_open_kb://铲钯打开
                // Motion buttons act only while the quick menu is hidden. While it is open, any
                // event on them just closes the menu, so the ACTION_DOWN that closes it starts no
                // motion.
                if (iv1.getVisibility() == View.GONE) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        VibratorUtil.Vibrate(getActivity(), Configuration.shake_time, status);
                        startTime = System.currentTimeMillis();// 记录时间
                        // The command is sent once per press. ACTION_MOVE events match none of the
                        // three branches and send nothing.
                        clickChangeListener.openKb();
                        isOpen = !isOpen;// 指令状态对换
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
            // Same press pattern as iv_open_kb, calling openJt. The cases down to all_close differ
            // only in the listener method they call.
            case R.id.open_jt://伸出机及支腿打开
                if (iv1.getVisibility() == View.GONE) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        VibratorUtil.Vibrate(getActivity(), Configuration.shake_time, status);
                        startTime = System.currentTimeMillis();
                        clickChangeListener.openJt();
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
            case R.id.all_open://全自动打开
                if (iv1.getVisibility() == View.GONE) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        VibratorUtil.Vibrate(getActivity(), Configuration.shake_time, status);
                        startTime = System.currentTimeMillis();
                        clickChangeListener.allOpen();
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
            case R.id.close_kb://铲钯收起
                if (iv1.getVisibility() == View.GONE) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        VibratorUtil.Vibrate(getActivity(), Configuration.shake_time, status);
                        startTime = System.currentTimeMillis();
                        clickChangeListener.closeKb();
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
            case R.id.close_jt://伸出机及支腿收起
                if (iv1.getVisibility() == View.GONE) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        VibratorUtil.Vibrate(getActivity(), Configuration.shake_time, status);
                        startTime = System.currentTimeMillis();
                        clickChangeListener.closeJt();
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
            case R.id.all_close://全自动收起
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
            // Blank areas close the quick menu on every event type, not just ACTION_DOWN.
            case R.id.lyout://点击空白处恢复之前状态
                hideMenu();
                break;
            case R.id.lyout1://点击空白处恢复之前状态
                hideMenu();
                break;
            case R.id.lyout2://点击空白处恢复之前状态
                hideMenu();
                break;
            // The menu toggles on ACTION_DOWN only. Returning true consumes each event, so the
            // view's own onTouchEvent never sees these touches.
            case R.id.iv_home:// 控制选择界面状态切换
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    VibratorUtil.Vibrate(getActivity(), Configuration.shake_time, status);
                    showMenu();
                }
                return true;
            // Quick-menu icons act on ACTION_UP and pass the current isAm, letting
            // ApplicationUtils pick on or off from the synced state. The stop() afterwards halts
            // any motion but leaves the menu open.
            case R.id.iv1:// 预设灯控制
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    VibratorUtil.Vibrate(getActivity(), Configuration.shake_time, status);
                    ApplicationUtils.openAm(getActivity(), isAm, status);
                    stop();
                }
                break;

            // Same release pattern as iv1, using isLamplight.
            case R.id.iv2:// 路灯灯控制
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    VibratorUtil.Vibrate(getActivity(), Configuration.shake_time, status);
                    ApplicationUtils.openLamplight(getActivity(), isLamplight, status);
                    stop();
                }
                break;
            case R.id.iv3:// 音乐灯控制
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    VibratorUtil.Vibrate(getActivity(), Configuration.shake_time, status);
                    ApplicationUtils.openMusic(getActivity(), isMusic, status);
                    stop();
                }
                break;
            case R.id.iv4:// 散热控制
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    VibratorUtil.Vibrate(getActivity(), Configuration.shake_time, status);
                    ApplicationUtils.openHeat(getActivity(), isHeat, status);
                    stop();
                }
                break;

            // Reached only for a touched view whose id has no case above; it vibrates and closes
            // the menu on release.
            default:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    VibratorUtil.Vibrate(getActivity(), Configuration.shake_time, status);
                    hideMenu();
                }
                break;
        }
        // Returning false lets the view's own onTouchEvent run after this listener in every case
        // except iv_home.
        return false;
    }

    /**
     * 按钮按后抬起停止所有动作
     */
    private void stop() {
        // Shared by motion releases, menu changes and quick-menu taps. Besides telling the
        // listener to stop, it clears isOpen, so the next press flips it from false to true.
        clickChangeListener.stop();
        isOpen = false;
    }
}
