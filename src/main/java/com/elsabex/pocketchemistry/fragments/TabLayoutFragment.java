/*
 * Hosts a ViewPager2 paired with a TabLayout, choosing both the pages and the tab labels from one
 * integer read from the navigation arguments. onCreate stores that integer in layoutPosition and
 * fills four title arrays from string resources. onCreateView then uses the same integer twice:
 * first to pick the pager adapter, then inside the TabLayoutMediator callback to pick the title
 * array. Values 2, 5 and 6 select the calculation, NMR and pKa sets. Every other value, including
 * the default 0 when no arguments were supplied, selects the organic set.
 */
package com.elsabex.pocketchemistry.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.pagerAdapters.CalculationFragmentPagerAdapter;
import com.elsabex.pocketchemistry.pagerAdapters.NmrFragmentPagerAdapter;
import com.elsabex.pocketchemistry.pagerAdapters.OrganicPagerAdapter;
import com.elsabex.pocketchemistry.pagerAdapters.PkaFragmentPagerAdapter;

public class TabLayoutFragment extends Fragment {
    /**
     * Each array's length fixes how many labels its set has. The mediator indexes these arrays by
     * page position, so an adapter's item count must not exceed the matching length; for example,
     * the pKa adapter's 5 pages fit the 5 pKa titles.
     */
    private final String[] calculationTabTitles = new String[4];
    private final String[] nmrTabTitles = new String[4];
    private final String[] pkaTabTitles = new String[5];
    private final String[] organicTabTitles = new String[6];
    /**
     * Written only in onCreate. It stays 0 when the fragment has no arguments, which sends both
     * switches to their organic default branch.
     */
    private int layoutPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fromBundle throws IllegalArgumentException when the bundle lacks "position", so a
        // non-null argument bundle without that key stops creation here.
        if (getArguments() != null) layoutPosition = TabLayoutFragmentArgs.fromBundle(getArguments()).getPosition();
        initTitleArrays();
    }

    /**
     * Called from onCreate, when the fragment is already attached, so requireActivity() succeeds;
     * it runs before onCreateView reads the arrays. The index order in each array is the
     * left-to-right tab order.
     */
    private void initTitleArrays() {
        calculationTabTitles[0] = requireActivity().getResources().getString(R.string.mass_calculator);
        calculationTabTitles[1] = requireActivity().getResources().getString(R.string.solution_tool);
        calculationTabTitles[2] = requireActivity().getResources().getString(R.string.ph);
        calculationTabTitles[3] = requireActivity().getResources().getString(R.string.converter);
        nmrTabTitles[0] = requireActivity().getResources().getString(R.string.hNmr);
        nmrTabTitles[1] = requireActivity().getResources().getString(R.string.cNmr);
        nmrTabTitles[2] = requireActivity().getResources().getString(R.string.coupling);
        nmrTabTitles[3] = requireActivity().getResources().getString(R.string.solvent);
        pkaTabTitles[0] = requireActivity().getResources().getString(R.string.inorganic);
        pkaTabTitles[1] = requireActivity().getResources().getString(R.string.organic);
        pkaTabTitles[2] = requireActivity().getResources().getString(R.string.compound);
        pkaTabTitles[3] = requireActivity().getResources().getString(R.string.alcohol);
        pkaTabTitles[4] = requireActivity().getResources().getString(R.string.nitrogen);
        organicTabTitles[0] = requireActivity().getResources().getString(R.string.organic_function_title);
        organicTabTitles[1] = requireActivity().getResources().getString(R.string.alkane_title);
        organicTabTitles[2] = requireActivity().getResources().getString(R.string.aromatic_title);
        organicTabTitles[3] = requireActivity().getResources().getString(R.string.amino_acid_title);
        organicTabTitles[4] = requireActivity().getResources().getString(R.string.monosaccharide);
        organicTabTitles[5] = requireActivity().getResources().getString(R.string.nucleoside_title);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.tab_layout, container, false);
        ViewPager2 slideView = parentView.findViewById(R.id.viewpager);
        TabLayout tabLayout = parentView.findViewById(R.id.tabs);
        // sets adapter accordingly, assigns the correct title array based on selected fragment
        switch (layoutPosition) {
            case 2:
                slideView.setAdapter(new CalculationFragmentPagerAdapter(requireActivity()));
                break;
            case 5:
                slideView.setAdapter(new NmrFragmentPagerAdapter(requireActivity()));
                break;
            case 6:
                slideView.setAdapter(new PkaFragmentPagerAdapter(requireActivity()));
                break;
            // Reached for any position other than 2, 5 or 6, so unknown values still get a working
            // pager.
            default:
                slideView.setAdapter(new OrganicPagerAdapter(requireActivity()));
        }

        // The callback runs once per tab with that tab's page index. attach() needs the pager to
        // already have an adapter, which is why setAdapter comes first.
        new TabLayoutMediator(tabLayout, slideView, (tab, position) -> {
            // These cases must match the adapter switch above; otherwise one set's pages would be
            // shown under another set's titles.
            switch (layoutPosition) {
                case 2:
                    tab.setText(calculationTabTitles[position]);
                    break;
                case 5:
                    tab.setText(nmrTabTitles[position]);
                    break;
                case 6:
                    tab.setText(pkaTabTitles[position]);
                    break;
                default:
                    tab.setText(organicTabTitles[position]);
            }
        }).attach();
        return parentView;
    }
}
