/*
 * Shows the home list of topics and navigates to the chosen one, with a separate path for tablets.
 * onCreateView fills a RecyclerView from two string arrays and routes item clicks to
 * navigateToCorrespondingFragment. On tablets, onViewCreated takes the NavController of a child
 * NavHostFragment used as a detail pane and records each destination it shows. Clicks then
 * navigate inside that pane on tablets, and from the clicked view with the generated directions on
 * phones. Each click is also logged to Firebase Analytics under the item's English label.
 */
package com.elsabex.pocketchemistry.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.adapters.MainListAdapter;
import com.elsabex.pocketchemistry.utils.AppUtil;
import com.elsabex.pocketchemistry.utils.RecyclerViewClickListener;

import java.util.Locale;
import java.util.Objects;

public class MainFragment extends Fragment {
  /**
   * Set only on tablets, in onViewCreated. The tablet navigation branch and backToPeriodicTable
   * use it, so they must not run on a phone, where it stays null.
   */
  private NavController navController;
  private boolean isAlphabetic;
  /**
   * Stays 0 until the detail pane reports a destination and is never updated on phones. Android
   * resource ids are never 0, so isChemicalElementFragment returns false there.
   */
  private int currentDestinationId;

  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.main_fragment, container, false);

    // The click position is mapped to destinations by number, so the order of this label array
    // must match the switch in navigateToCorrespondingFragment.
    String[] arrayString = getResources().getStringArray(R.array.mainList_array);
    String[] arrayInt = getResources().getStringArray(R.array.mainList_icon_array);

    RecyclerViewClickListener listener = this::navigateToCorrespondingFragment;

    RecyclerView mRecyclerView = rootView.findViewById(R.id.recyclerview);
    mRecyclerView.setHasFixedSize(false);
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(requireActivity());
    mRecyclerView.setLayoutManager(mLayoutManager);
    MainListAdapter mainListAdapter = new MainListAdapter(requireActivity(), arrayString, arrayInt, listener);
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    mRecyclerView.setAdapter(mainListAdapter);
    return rootView;
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // On tablets, track the destination shown in the detail pane
    if (AppUtil.isTablet(requireActivity())) {
      NavHostFragment navHostFragment =
          (NavHostFragment) getChildFragmentManager().findFragmentById(R.id.detail_nav_container);
      // requireNonNull turns a missing detail_nav_container into an immediate NullPointerException
      // rather than a later failure.
      navController = Objects.requireNonNull(navHostFragment).getNavController();

      navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
        currentDestinationId = destination.getId();
      });
    }
  }

  private void navigateToCorrespondingFragment(View v, int position) {
    Bundle bundle = new Bundle();
    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());
    // Using the English label keeps the logged item id the same whatever language the device uses.
    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, getEnglishString(requireActivity(), position));
    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, bundle);

    NavDirections navDirections = null;

    // Positions 2, 5, 6 and 8 all open the tab layout screen, passing the position as its
    // argument; 0, 1, 3, 4 and 7 each have their own destination.
    if (!AppUtil.isTablet(requireActivity())) {
      switch (position) {
        case 0:
          navDirections = MainFragmentDirections.actionNavHomeToPeriodicTableFragment();
          break;
        case 4:
          navDirections = MainFragmentDirections.actionNavHomeToConstantFragment();
          break;
        case 7:
          navDirections = MainFragmentDirections.actionNavHomeToElectrodePotentialFragment();
          break;
        case 3:
          navDirections = MainFragmentDirections.actionNavHomeToEquationFragment();
          break;
        case 1:
          navDirections = MainFragmentDirections.actionNavHomeToSecurityFragment();
          break;
        case 2:
        case 5:
        case 6:
        case 8:
          navDirections = MainFragmentDirections.actionNavHomeToTabLayoutFragment(position);
          break;
        default:
          break;
      }
      // Any position outside 0 to 8 leaves navDirections null, and requireNonNull then throws.
      Navigation.findNavController(v).navigate(Objects.requireNonNull(navDirections));
    } else {
      // Mirrors the phone mapping, but navigates by destination id inside the detail pane with
      // slide animations. It also builds the position argument by hand, under the same "position"
      // key the generated directions use.
      Bundle args = new Bundle();
      NavOptions navOptions = new NavOptions.Builder()
          .setEnterAnim(R.anim.slide_in_left)
          .setExitAnim(R.anim.slide_out_right)
          .build();
      switch (position) {
        case 0:
          navController.navigate(R.id.periodicTableFragment, null, navOptions);
          break;
        case 4:
          navController.navigate(R.id.constantFragment, null, navOptions);
          break;
        case 7:
          navController.navigate(R.id.electrodePotentialFragment, null, navOptions);
          break;
        case 3:
          navController.navigate(R.id.equationFragment, null, navOptions);
          break;
        case 1:
          navController.navigate(R.id.securityFragment, null, navOptions);
          break;
        case 2:
        case 5:
        case 6:
        case 8:
          args.putInt("position", position);
          navController.navigate(R.id.tabLayoutFragment, args, navOptions);
          break;
        default:
          break;
      }
    }
  }

  private static String getEnglishString(Activity activity, int position) {
    // The configuration is copied so that setting the English locale leaves the activity's own
    // resources untouched. The position must fall within the label array, or the lookup throws.
    Configuration config = new Configuration(activity.getResources().getConfiguration());
    config.setLocale(new Locale("en"));
    Context localizedContext = activity.createConfigurationContext(config);
    return localizedContext.getResources().getStringArray(R.array.mainList_array)[position];
  }

  /**
   * Tablet only, because navController stays unset on phones.
   */
  public void backToPeriodicTable() {
    navController.navigate(R.id.periodicTableFragment);
  }

  public boolean isChemicalElementFragment() {
    return currentDestinationId == R.id.chemicalElementFragment;
  }
}
