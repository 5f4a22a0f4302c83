/*
 * Maps six ViewPager2 positions to organic-chemistry pages, with NucleosideFragment taking
 * position 5 through the default branch. One fragment class, HydrocarbonFragment, serves two tabs:
 * positions 1 and 2 build it with the arguments 1 and 2. FragmentStateAdapter creates each page
 * when it is first needed and keeps its state.
 */
package com.elsabex.pocketchemistry.pagerAdapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.elsabex.pocketchemistry.fragments.AminoAcidFragment;
import com.elsabex.pocketchemistry.fragments.CarbohydrateFragment;
import com.elsabex.pocketchemistry.fragments.HydrocarbonFragment;
import com.elsabex.pocketchemistry.fragments.NucleosideFragment;
import com.elsabex.pocketchemistry.fragments.OrganicFunctionFragment;

public class OrganicPagerAdapter extends FragmentStateAdapter {
    public OrganicPagerAdapter(@NonNull FragmentActivity fa) {
        super(fa);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return OrganicFunctionFragment.newInstance();
            case 1:
                // The integer passed in is the only difference between pages 1 and 2, so the two
                // tabs share one class but show separate instances.
                return HydrocarbonFragment.newInstance(1);
            case 2:
                return HydrocarbonFragment.newInstance(2);
            case 3:
                return AminoAcidFragment.newInstance();
            case 4:
                return CarbohydrateFragment.newInstance();
            default:
                return NucleosideFragment.newInstance();
        }
    }

    @Override
    public int getItemCount() {
        // Must stay equal to the number of titles TabLayoutFragment gives this section.
        return 6;
    }
}
