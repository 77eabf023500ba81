/*
 * Writes flags to the app's default shared preferences through the Application instance, so it
 * works only after the app is created.
 */
package com.mingle.twine.utils;

import android.preference.PreferenceManager;

import com.mingle.twine.TwineApplication;

/** Settings kept in the app's preferences. */
public class AppSettings {

    private static final String KEY_LANGUAGE_SELECTION_REQUIRED = "language_selection_required";

    public static void setLanguageSelectionRequired(boolean required) {
        // apply saves to disk in the background, while readers see the new value at once.
        PreferenceManager.getDefaultSharedPreferences(TwineApplication.getInstance()).edit()
                .putBoolean(KEY_LANGUAGE_SELECTION_REQUIRED, required).apply();
    }
}
