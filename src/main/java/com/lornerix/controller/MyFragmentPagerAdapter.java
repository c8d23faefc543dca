/*
 * Supplies pages to a ViewPager. Page 0 is always MyFragment0, and page 1 is one of MyFragment1, 2
 * or 3, chosen by flag. setStatus stores a position in both flag and PAGER_COUNT. initData zeroes
 * the count and drops the three optional fragments. getCount maps any non-zero PAGER_COUNT to two
 * pages.
 */
package com.lornerix.controller;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.lornerix.controller.utils.L;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Static, so every instance of this adapter shares it, and each constructor or setStatus call
     * changes it for all of them.
     */
    private static int PAGER_COUNT = 2;
    private MyFragment0 myFragment0 = null;
    private MyFragment1 myFragment1 = null;
    private MyFragment2 myFragment2 = null;
    private MyFragment3 myFragment3 = null;

    private int status = 0;

    private int flag;


    public MyFragmentPagerAdapter(FragmentManager fm, int i) {
        super(fm);
        // Only the count is set here; flag stays 0 until setStatus, and with flag 0 getItem(1)
        // returns null.
        PAGER_COUNT = i;
        // fragment实例化
        myFragment0 = new MyFragment0();
        myFragment1 = new MyFragment1();
        myFragment2 = new MyFragment2();
        myFragment3 = new MyFragment3();
    }

    // 底部模式 数量
    @Override
    public int getCount() {
        // Only zero shrinks the pager to one page. For example, PAGER_COUNT 3 after setStatus(s,
        // 3) still gives 2.
        if (PAGER_COUNT == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {

        return super.getItemPosition(object);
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


    /**
     * position does double duty: it picks the fragment for page 1 (1, 2 or 3) and sets the shared
     * page count.
     */
    public void setStatus(int status, int position) {
        this.status = status;
        flag = position;
        PAGER_COUNT = flag;
    }

    /**
     * After this call getCount returns 1. myFragment0 is kept, while page 1 would resolve to a
     * null fragment until a new adapter is built.
     */
    public void initData() {
        PAGER_COUNT = 0;
        myFragment1 = null;
        myFragment2 = null;
        myFragment3 = null;

    }

    @Override
    public Fragment getItem(int position) {
        L.e("Fragment", "----position----:" + position);
        L.e("Fragment", "----flag----:" + flag);
        // Positions above 1 and unknown flags both return null. The fragment instances are created
        // once, so repeated requests return the same object.
        switch (position) {
            case 0:
                return myFragment0;
            case 1:
                if (flag == 1) {
                    return myFragment1;
                } else if (flag == 2) {
                    return myFragment2;
                } else if (flag == 3) {
                    return myFragment3;
                } else {
                    return null;
                }
            default:
                return null;
        }
    }
}
