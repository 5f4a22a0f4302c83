/*
 * Gives a ViewPager2 the four NMR pages: NmrHFragment at 0, NmrCFragment at 1, NmrCouplingFragment
 * at 2 and NmrSolventFragment through the default branch at 3. FragmentStateAdapter keeps and
 * restores the pages itself, so createFragment only builds a fresh instance each time it is
 * called.
 */
package com.elsabex.pocketchemistry.pagerAdapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.elsabex.pocketchemistry.fragments.NmrCFragment;
import com.elsabex.pocketchemistry.fragments.NmrCouplingFragment;
import com.elsabex.pocketchemistry.fragments.NmrHFragment;
import com.elsabex.pocketchemistry.fragments.NmrSolventFragment;

public class NmrFragmentPagerAdapter extends FragmentStateAdapter {
    public NmrFragmentPagerAdapter(@NonNull FragmentActivity fa) {
        super(fa);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return NmrHFragment.newInstance();
            case 1:
                return NmrCFragment.newInstance();
            case 2:
                return NmrCouplingFragment.newInstance();
            // Position 3 is the only one that reaches this branch while getItemCount returns 4.
            default:
                return NmrSolventFragment.newInstance();
        }
    }

    @Override
    public int getItemCount() {
        // Must stay equal to the number of titles TabLayoutFragment gives this section.
        return 4;
    }
}
