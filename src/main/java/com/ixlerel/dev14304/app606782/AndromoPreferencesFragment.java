/*
 * Preference fragment whose onCreatePreferences loads nothing, so its preference screen stays
 * empty.
 */
package com.ixlerel.dev14304.app606782;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

public class AndromoPreferencesFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }
}
