/*
 * Gives a ViewPager2 the four pages of the calculations tab: MassCalculatorFragment at 0,
 * CalculationSolutionFragment at 1, PhFragment at 2 and ConverterFragment through the default
 * branch. FragmentStateAdapter calls createFragment when a page is first needed and saves and
 * restores page state itself, so each call returns a new instance.
 */
package com.elsabex.pocketchemistry.pagerAdapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.elsabex.pocketchemistry.fragments.CalculationSolutionFragment;
import com.elsabex.pocketchemistry.fragments.ConverterFragment;
import com.elsabex.pocketchemistry.fragments.MassCalculatorFragment;
import com.elsabex.pocketchemistry.fragments.PhFragment;

public class CalculationFragmentPagerAdapter extends FragmentStateAdapter {
    public CalculationFragmentPagerAdapter(@NonNull FragmentActivity fa) {
        super(fa);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return MassCalculatorFragment.newInstance();
            case 1:
                return CalculationSolutionFragment.newInstance();
            case 2:
                return PhFragment.newInstance();
            // The default covers position 3, and getItemCount stops the pager from asking for
            // anything higher.
            default:
                return ConverterFragment.newInstance();
        }
    }

    @Override
    public int getItemCount() {
        // Must stay equal to the number of titles TabLayoutFragment gives this section.
        return 4;
    }
}
