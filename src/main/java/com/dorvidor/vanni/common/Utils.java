/*
 * Adds a fragment to an activity's container in one support fragment transaction, so callers pass
 * only the activity, the fragment and the container view id.
 */
package com.dorvidor.vanni.common;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

public class Utils {

    /**
     * Adds the fragment into the container view through the support fragment manager.
     */
    public static void addFragment(AppCompatActivity activity, Fragment fragment, int containerId) {
        activity.getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }
}
