/*
 * Sets the toolbar as the action bar and adds a back handler that first asks the navigation host's
 * current fragment whether it is showing an element's details. If it is, that fragment goes back
 * to the table itself. Otherwise the press goes on to the normal back handling. getMainFragment
 * finds that fragment through the NavHostFragment's child fragment manager, and gives null when
 * there is no host or the current destination is not a MainFragment.
 */
package com.elsabex.pocketchemistry;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.elsabex.pocketchemistry.fragments.MainFragment;

/**
 * Hosts the main navigation graph under the toolbar, which is the action bar.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // On tablets, back from an element's details in the detail pane returns to the table.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                MainFragment mainFragment = getMainFragment();
                if (mainFragment != null && mainFragment.isChemicalElementFragment()) {
                    mainFragment.backToPeriodicTable();
                } else {
                    // The callback turns itself off before sending the press again, so the
                    // dispatcher skips it and reaches the default handling. Without this, the call
                    // would come straight back into handleOnBackPressed. Turning it back on
                    // afterwards catches later presses.
                    setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                }
            }
        });
    }

    private MainFragment getMainFragment() {
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        if (host == null) {
            return null;
        }
        // The primary navigation fragment is the destination the host is showing now. Any other
        // destination gives null here, so back takes the default path.
        Fragment current = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return current instanceof MainFragment ? (MainFragment) current : null;
    }
}
