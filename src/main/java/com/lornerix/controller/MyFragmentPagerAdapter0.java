/*
 * Serves a one-page pager whose single page is a MyFragment0 created in the constructor. getItem
 * returns that same instance for position 0 and null for any other position. destroyItem prints
 * the position before passing to the base class.
 */
package com.lornerix.controller;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.lornerix.controller.utils.L;

public class MyFragmentPagerAdapter0 extends FragmentPagerAdapter {
    /**
     * Static, shared across all instances, and never changed in this class, so the count is always
     * 1.
     */
    private static int PAGER_COUNT = 1;
    private MyFragment0 myFragment0 = null;

    public MyFragmentPagerAdapter0(FragmentManager fm) {
        super(fm);

        // fragment实例化
        myFragment0 = new MyFragment0();
    }

    // 底部模式 数量
    @Override
    public int getCount() {
        return PAGER_COUNT;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        System.out.println("position Destory" + position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        L.e("Fragment", "----position----:" + position);
        switch (position) {
            case 0:
                return myFragment0;

            default:
                return null;
        }
    }

}
