/*
 * Base fragment that takes its host context as an OnClickChangeListener on attach and drops it on
 * detach, so subclasses can send commands through clickChangeListener while attached.
 */
package com.lornerix.controller;

import android.content.Context;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    /**
     * Set in onAttach and nulled in onDetach, so any call through it outside that window throws
     * NullPointerException.
     */
    public OnClickChangeListener clickChangeListener;
    //要求实力化的context必须实现这个接口,不实现就抛出异常
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface fails here with IllegalArgumentException instead of a
        // ClassCastException on the cast below.
        if (!(context instanceof OnClickChangeListener))
            throw new IllegalArgumentException("context must implements FragmentInteraction");
        clickChangeListener = (OnClickChangeListener) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        clickChangeListener = null;
    }


    public interface OnClickChangeListener {
        void open();
        void stop();
        void close();
        void allOpen();
        void allClose();
        void open_jy1();
        void open_jy2();
        void open_jy3();
        void openDd();
        void openZl();
        void closeZl();
        void closeDd();
        void jy1();
        void jy2();
        void jy3();

        void openJr1();
        void openJr2();
        void openJr3();
        void closeJr();

        void closeTb();
        void openTb();

        void openJt();
        void closeJt();

        void openKb();
        void closeKb();

        void openAm1();
        void openAm2();
        void openAm3();
        void openAm4();
        void closeAm();
    }

}
