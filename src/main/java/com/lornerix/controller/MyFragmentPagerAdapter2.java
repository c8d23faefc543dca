/*
 * Serves a two-page pager: MyFragment0 at position 0 and MyFragment2 at position 1, both built
 * once in the constructor. getItem hands out those same instances and returns null for any other
 * position. destroyItem prints the position before delegating to the base class.
 */
package com.lornerix.controller;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.lornerix.controller.utils.L;

public class MyFragmentPagerAdapter2 extends FragmentPagerAdapter {
    /**
     * Static and never changed in this class, so getCount always reports 2 pages.
     */
    private static int PAGER_COUNT = 2;
    private MyFragment0 myFragment0 = null;
    private MyFragment2 myFragment2 = null;

    public MyFragmentPagerAdapter2(FragmentManager fm) {
        super(fm);

        // fragment实例化
        myFragment0 = new MyFragment0();
        myFragment2 = new MyFragment2();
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

            case 1:
                return myFragment2;


            default:
                return null;
        }
    }

}
