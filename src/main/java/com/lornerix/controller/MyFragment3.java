/*
 * Shows a control page whose eight open/close buttons forward commands through the inherited
 * clickChangeListener and give haptic feedback on press. A home button toggles a menu of four
 * extra buttons, iv1 to iv4, and iv1's visibility stands for the whole menu. Four on/off flags are
 * kept in step with ctrlType 2 messages arriving over EventBus, and the menu buttons pass those
 * flags to ApplicationUtils. status is copied from MainActivity before each touch and message.
 * Views must be bound in onCreateView before any listener is set, and EventBus registration there
 * is undone in onDestroyView.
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

public class MyFragment3 extends BaseFragment implements View.OnTouchListener {
    @Bind(R.id.iv_open_kb)
    ImageView ivOpenKb;
    @Bind(R.id.open_jt)
    ImageView openJt;
    @Bind(R.id.open_head)
    ImageView openHead;
    @Bind(R.id.all_open)
    ImageView allOpen;
    @Bind(R.id.lyout1)
    LinearLayout lyout1;
    @Bind(R.id.close_kb)
    ImageView closeKb;
    @Bind(R.id.close_jt)
    ImageView closeJt;
    @Bind(R.id.close_tb)
    ImageView closeTb;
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
     * Host activity's status, refreshed before use and passed to every vibration and
     * ApplicationUtils call.
     */
    private int status = 0;
    /**
     * Time of the last ACTION_DOWN on a control button; ACTION_UP compares against it to decide
     * whether to send stop.
     */
    long startTime = 0;
    /**
     * Flipped on every control-button press and cleared to false by stop().
     */
    boolean isOpen = false;
    /**
     * The four flags below start false and change only in onGetMessage; each is passed unchanged
     * to its menu button's ApplicationUtils call.
     */
    private boolean isAm;
    private boolean isLamplight;
    private boolean isMusic;
    private boolean isHeat;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fg3_content, container, false);
        // Must come before the listener calls below, because the view fields stay null until
        // bound.
        ButterKnife.bind(this, view);
        // Registration here pairs with unregister in onDestroyView; skipping either would register
        // twice or keep delivering events to a destroyed view.
        EventBus.getDefault().register(this);
        // A press anywhere on the root collapses the menu. It returns false, so the event is not
        // consumed here and is handled as usual.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideMenu();
                }
                return false;
            }
        });
        // Assumes the host activity is MainActivity; any other host throws ClassCastException
        // here.
        status = ((MainActivity) getActivity()).status;
        // All thirteen interactive views share this fragment's onTouch, which tells them apart by
        // view id.
        ivOpenKb.setOnTouchListener(this);
        openJt.setOnTouchListener(this);
        openHead.setOnTouchListener(this);
        allOpen.setOnTouchListener(this);
        closeKb.setOnTouchListener(this);
        closeJt.setOnTouchListener(this);
        closeTb.setOnTouchListener(this);
        allClose.setOnTouchListener(this);
        iv1.setOnTouchListener(this);
        iv2.setOnTouchListener(this);
        ivHome.setOnTouchListener(this);
        iv3.setOnTouchListener(this);
        iv4.setOnTouchListener(this);
        return view;
    }

    //实现订阅者接收并处理消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventBusInfo eventBusInfo) {
        // Delivered on the main thread because of ThreadMode.MAIN, so the flags are written and
        // read on the same thread as onTouch. The cast sits outside the try and is not caught.
        status = ((MainActivity) getActivity()).status;
        try {
            // A null SynData or info throws here, and the empty catch drops the message silently.
            SynData synData = eventBusInfo.getSynData();
            byte ctrlType = synData.ctrlType;
            byte ctrlValue = synData.ctrlValue;
            // Only ctrlType 2 changes any flag. Values 6–9 set isAm and 5 clears it; 11/12 turn
            // lamplight on/off; 13/14 do the same for music; 1–3 set isHeat and 4 clears it. For
            // example, type 2 with value 7 makes isAm true, and type 2 with value 10 changes
            // nothing.
            if (ctrlType == 2 && ctrlValue == 5) {
                isAm = false;
            }
            if (ctrlType == 2 && (ctrlValue == 6 || ctrlValue == 7 || ctrlValue == 8 || ctrlValue == 9)) {
                isAm = true;
            }
            if (ctrlType == 2 && ctrlValue == 11) {
                isLamplight = true;
            }
            if (ctrlType == 2 && ctrlValue == 12) {
                isLamplight = false;
            }
            if (ctrlType == 2 && ctrlValue == 13) {
                isMusic = true;
            }
            if (ctrlType == 2 && ctrlValue == 14) {
                isMusic = false;
            }
            if (ctrlType == 2 && ctrlValue == 4) {
                isHeat = false;
            }

            if (ctrlType == 2 && (ctrlValue == 1 || ctrlValue == 2 || ctrlValue == 3)) {
                isHeat = true;
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before unbinding means no message arrives after the view fields are
        // cleared.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }


    /**
     * stop() runs on every call, so even when the menu is already hidden each call still sends a
     * stop command through the listener.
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
     * Toggles the menu: if it is hidden it shows it with the home2 image, otherwise hideMenu
     * collapses it. Either way stop() follows, so a collapse sends stop twice.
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
        // Every view but iv_home gets false as the return value, so the view's own onTouchEvent
        // still runs for those events.
        status = ((MainActivity) getActivity()).status;
        switch (v.getId()) {
            // While the menu is showing, any event on one of the eight control buttons only
            // collapses it. No command is sent except the stop inside hideMenu. The rule for the
            // hidden-menu case is described below.
            case R.id.iv_open_kb:
                // A press starts the action at once; a release only sends stop if the hold lasted
                // over 500 ms. A shorter tap leaves the action running until a later stop. A
                // cancelled gesture always sends stop.
                if (iv1.getVisibility() == View.GONE) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        VibratorUtil.Vibrate(getActivity(), Configuration.shake_time, status);
                        startTime = System.currentTimeMillis();
                        clickChangeListener.openKb();
                        isOpen = !isOpen;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // The comparison is strict: with a press at time t, a release at t +
                        // longTime sends nothing, while a release at t + longTime + 1 sends stop.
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

            case R.id.open_jt:
                // Same handling as iv_open_kb, with openJt as the command sent on press.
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

            case R.id.open_head:
                // Same handling as iv_open_kb, with openTb as the command sent on press.
                if (iv1.getVisibility() == View.GONE) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        VibratorUtil.Vibrate(getActivity(), Configuration.shake_time, status);
                        startTime = System.currentTimeMillis();
                        clickChangeListener.openTb();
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

            case R.id.all_open:
                // Same handling as iv_open_kb, with allOpen as the command sent on press.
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

            case R.id.close_kb:
                // Same handling as iv_open_kb, with closeKb as the command sent on press.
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

            case R.id.close_jt:
                // Same handling as iv_open_kb, with closeJt as the command sent on press.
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

            case R.id.close_tb:
                // Same handling as iv_open_kb, with closeTb as the command sent on press.
                if (iv1.getVisibility() == View.GONE) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        VibratorUtil.Vibrate(getActivity(), Configuration.shake_time, status);
                        startTime = System.currentTimeMillis();
                        clickChangeListener.closeTb();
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

            case R.id.all_close:
                // Same handling as iv_open_kb, with allClose as the command sent on press.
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
                // The toggle fires on press rather than release. Returning true consumes the
                // gesture, so later events of the same touch also come here.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    VibratorUtil.Vibrate(getActivity(), Configuration.shake_time, status);
                    showMenu();
                }
                return true;
            case R.id.iv1:
                // The four menu buttons act on release. Each passes its current flag to
                // ApplicationUtils and then sends stop.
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
        return false;
    }

    /**
     * Sends the stop command through the inherited listener and resets isOpen. It is used after
     * long holds, cancels, menu actions and every menu toggle.
     */
    private void stop() {
        clickChangeListener.stop();
        isOpen = false;
    }
}
