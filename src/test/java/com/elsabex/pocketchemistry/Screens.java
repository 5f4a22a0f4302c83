package com.elsabex.pocketchemistry;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.elsabex.pocketchemistry.views.ElementView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens screens as a user does: starts MainActivity and taps rows of the home list.
 */
public final class Screens {
    private Screens() {
    }

    public static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        idle();
        return activity;
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Taps home row {@code row} and returns the fragment that the main host then shows. */
    public static Fragment open(MainActivity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2400);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        holder.itemView.performClick();
        idle();
        return current(activity);
    }

    public static Fragment current(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** On a tablet: the fragment that the detail pane beside the home list shows. */
    public static Fragment detail(MainActivity activity) {
        Fragment main = current(activity);
        NavHostFragment pane = (NavHostFragment) main.getChildFragmentManager().findFragmentById(R.id.detail_nav_container);
        return pane.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Shows page {@code index} of the tab screen and returns that page's fragment. */
    public static Fragment page(MainActivity activity, Fragment tabScreen, int index) {
        ViewPager2 pager = tabScreen.requireView().findViewById(R.id.viewpager);
        pager.setCurrentItem(index, false);
        idle();
        return tabScreen.getChildFragmentManager().findFragmentByTag("f" + index) != null
                ? tabScreen.getChildFragmentManager().findFragmentByTag("f" + index)
                : activity.getSupportFragmentManager().findFragmentByTag("f" + index);
    }

    /** The text that the TextView {@code id} inside {@code view} shows. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps a collapsible section's title and returns the fragment placed in its detail container. */
    public static Fragment section(Fragment page, int title, int detail) {
        find(page, title).performClick();
        idle();
        return page.getChildFragmentManager().findFragmentById(detail);
    }

    /** The element cells of the periodic table that {@code table} shows, row by row. */
    public static List<ElementView> cells(Fragment table) {
        List<ElementView> cells = new ArrayList<>();
        ViewGroup rows = find(table, R.id.tableLayout);
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                if (row.getChildAt(c) instanceof ElementView) cells.add((ElementView) row.getChildAt(c));
            }
        }
        return cells;
    }

    /** Destroys and recreates {@code fragment}'s view while the fragment itself lives on. */
    public static void recreateView(Fragment fragment) {
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
    }

    public static <T extends View> T find(Fragment fragment, int id) {
        return fragment.requireView().findViewById(id);
    }
}
