/*
 * Shows one of two hydrocarbon layouts, chosen by a position passed in its arguments. newInstance
 * stores the position in a Bundle under "POSITION", onCreate reads it back, and onCreateView
 * inflates the matching layout.
 */
package com.elsabex.pocketchemistry.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.elsabex.pocketchemistry.R;

public class HydrocarbonFragment extends Fragment {
  private int position;

  /**
   * Use this factory rather than the constructor: onCreate calls requireArguments, which throws if
   * no arguments were set.
   */
  public static HydrocarbonFragment newInstance(int position) {
    Bundle bundle = new Bundle();
    bundle.putInt("POSITION", position);
    HydrocarbonFragment hydrocarbonFragment = new HydrocarbonFragment();
    hydrocarbonFragment.setArguments(bundle);
    return hydrocarbonFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    position = requireArguments().getInt("POSITION");
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = null;
    // Position 1 gives the alkane layout and 2 the aromatic one; any other value returns null, and
    // the fragment then has no view.
    if (position == 1) {
      rootView = inflater.inflate(R.layout.alkane, container, false);
    }
    if (position == 2) {
      rootView = inflater.inflate(R.layout.aromatic, container, false);
    }
    return rootView;
  }
}
