/*
 * Builds the navigation actions that lead from the home screen to each topic. The no-argument
 * actions are plain ActionOnlyNavDirections wrapping an action id. The tab layout action has its
 * own NavDirections type, which carries an int position and turns it into a Bundle when navigation
 * asks for arguments.
 */
package com.elsabex.pocketchemistry.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.elsabex.pocketchemistry.R;

import java.util.HashMap;

public class MainFragmentDirections {
    /**
     * Private so the class is used only through its static factories.
     */
    private MainFragmentDirections() {
    }
    
    @NonNull
    public static NavDirections actionNavHomeToConstantFragment() {
        return new ActionOnlyNavDirections(R.id.action_nav_home_to_constantFragment);
    }

    @NonNull
    public static NavDirections actionNavHomeToPeriodicTableFragment() {
        return new ActionOnlyNavDirections(R.id.action_nav_home_to_periodicTableFragment);
    }

    @NonNull
    public static NavDirections actionNavHomeToElectrodePotentialFragment() {
        return new ActionOnlyNavDirections(R.id.action_nav_home_to_electrodePotentialFragment);
    }

    @NonNull
    public static NavDirections actionNavHomeToEquationFragment() {
        return new ActionOnlyNavDirections(R.id.action_nav_home_to_equationFragment);
    }

    @NonNull
    public static NavDirections actionNavHomeToSecurityFragment() {
        return new ActionOnlyNavDirections(R.id.action_nav_home_to_securityFragment);
    }

    @NonNull
    public static NavDirections actionNavHomeToPkaFragment() {
        return new ActionOnlyNavDirections(R.id.action_nav_home_to_pkaFragment);
    }

    @NonNull
    public static ActionNavHomeToTabLayoutFragment actionNavHomeToTabLayoutFragment(int position) {
        return new ActionNavHomeToTabLayoutFragment(position);
    }

    public static class ActionNavHomeToTabLayoutFragment implements NavDirections {
        /**
         * Raw map holding the single "position" entry. The constructor always puts that entry, so
         * getPosition and hashCode can unbox it without a null check.
         */
        private final HashMap arguments = new HashMap();

        private ActionNavHomeToTabLayoutFragment(int position) {
            this.arguments.put("position", position);
        }

        /**
         * Returns this, so the position can be changed and the result passed straight to navigate.
         */
        @NonNull
        public ActionNavHomeToTabLayoutFragment setPosition(int position) {
            this.arguments.put("position", position);
            return this;
        }

        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // The position is copied under the "position" key, the same key the tablet path in
            // MainFragment fills by hand.
            if (this.arguments.containsKey("position")) {
                __result.putInt("position", (Integer) this.arguments.get("position"));
            }

            return __result;
        }

        public int getPosition() {
            return (Integer) this.arguments.get("position");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                ActionNavHomeToTabLayoutFragment that = (ActionNavHomeToTabLayoutFragment) object;
                // Two actions are equal only when both hold or both lack the position, their
                // positions match and their action ids match.
                if (this.arguments.containsKey("position") != that.arguments.containsKey("position")) {
                    return false;
                } else if (this.getPosition() != that.getPosition()) {
                    return false;
                } else {
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // For position 5 the result becomes 31 * 1 + 5 = 36, and then 31 * 36 = 1116 plus the
            // action id.
            result = 31 * result + this.getPosition();
            result = 31 * result + this.getActionId();
            return result;
        }

        @NonNull
        public String toString() {
            return "ActionNavHomeToTabLayoutFragment(actionId=" + this.getActionId() + "){position="
                    + this.getPosition() + "}";
        }

        @Override
        public int getActionId() {
            // Fixed for this type, so two instances can differ only in their position.
            return R.id.action_nav_home_to_tabLayoutFragment;
        }
    }
}
