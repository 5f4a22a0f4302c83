/*
 * Supplies exactly five pages to a ViewPager2 and builds each one on demand as a PkaFragment for
 * its index from 0 to 4. That count matches the five pKa tab titles. FragmentStateAdapter, bound
 * to the given activity, keeps and restores the pages' state.
 */
package com.elsabex.pocketchemistry.pagerAdapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.elsabex.pocketchemistry.fragments.PkaFragment;

public class PkaFragmentPagerAdapter extends FragmentStateAdapter {
    public PkaFragmentPagerAdapter(@NonNull FragmentActivity fa) {
        super(fa);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return PkaFragment.newInstance(position);
    }

    @Override
    public int getItemCount() {
        return 5;
    }
}
