/*
 * Wraps the single required int navigation argument "position". fromBundle checks for the key and
 * copies its value into a raw HashMap, getPosition reads it back, and toBundle writes it out
 * again. The nested Builder edits its own copy of such a map, and build() turns that copy into a
 * new instance. equals, hashCode and toString all go through the stored position.
 */
package com.elsabex.pocketchemistry.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class TabLayoutFragmentArgs implements NavArgs {
    /**
     * Keys are argument names and values are boxed Integers, which the (int) casts unbox.
     */
    private final HashMap arguments = new HashMap();

    private TabLayoutFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private TabLayoutFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    public static TabLayoutFragmentArgs fromBundle(Bundle bundle) {
        TabLayoutFragmentArgs __result = new TabLayoutFragmentArgs();
        bundle.setClassLoader(TabLayoutFragmentArgs.class.getClassLoader());
        // A missing key is the only rejected case, because the argument has no default value.
        if (bundle.containsKey("position")) {
            int position;
            position = bundle.getInt("position");
            __result.arguments.put("position", position);
        } else {
            throw new IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public int getPosition() {
        // Every path that creates an instance stores the key (fromBundle or either Builder
        // constructor), so the unboxing cast always finds a value.
        return (int) arguments.get("position");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("position")) {
            int position = (int) arguments.get("position");
            __result.putInt("position", position);
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        TabLayoutFragmentArgs that = (TabLayoutFragmentArgs) object;
        // Key presence is compared before the values, so an instance that has the key never equals
        // one that lacks it.
        if (arguments.containsKey("position") != that.arguments.containsKey("position")) {
            return false;
        }
        return getPosition() == that.getPosition();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Uses the usual 31-based hash over the one field; for position 3 the result is 31 * 1 + 3
        // = 34.
        result = 31 * result + getPosition();
        return result;
    }

    @Override
    public String toString() {
        return "TabLayoutFragmentArgs{"
                + "position=" + getPosition()
                + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(TabLayoutFragmentArgs original) {
            // Copies into the builder's own map, so later setPosition calls leave the original
            // instance unchanged.
            this.arguments.putAll(original.arguments);
        }

        public Builder(int position) {
            this.arguments.put("position", position);
        }

        @NonNull
        public TabLayoutFragmentArgs build() {
            TabLayoutFragmentArgs result = new TabLayoutFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setPosition(int position) {
            this.arguments.put("position", position);
            return this;
        }

        @SuppressWarnings("unchecked")
        public int getPosition() {
            return (int) arguments.get("position");
        }
    }
}
