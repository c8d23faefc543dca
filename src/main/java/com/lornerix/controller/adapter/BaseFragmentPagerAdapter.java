package com.lornerix.controller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lornerix.controller.BaseFragment;

import java.util.List;

/**
 * The pages of MainActivity: the home page, then the control page added for the connected device.
 * A FragmentStatePagerAdapter removes a page's fragment when its page goes, so a page that shows
 * another fragment afterwards gets the new one.
 */
public class BaseFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The caller's list itself, not a copy: changes made outside need notifyDataSetChanged to
     * reach the pager.
     */
    private List<BaseFragment> fragmentList;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    // A fragment that has left the list loses its page.
    @Override
    public int getItemPosition(Object object) {
        int position = fragmentList.indexOf(object);
        // POSITION_NONE makes the pager drop that page; a fragment still listed keeps its index.
        return position < 0 ? POSITION_NONE : position;
    }

    public void addFragment(BaseFragment fragment) {
        fragmentList.add(fragment);
        // Without this the pager keeps its old count and never shows the new page.
        notifyDataSetChanged();
    }

    /**
     * 只保留首页
     */
    public void homeFragment(BaseFragment fragment) {
        // Cleared first so the home page ends up as the only entry, at index 0.
        fragmentList.clear();
        fragmentList.add(fragment);
        notifyDataSetChanged();
    }
}
