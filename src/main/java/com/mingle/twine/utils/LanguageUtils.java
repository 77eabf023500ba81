package com.mingle.twine.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Locale;

/** The app's languages, by their ISO 639 codes, and the one the user chose. */
public class LanguageUtils {

    private static final String KEY_LANGUAGE = "language";

    private static final String[] SUPPORTED_LANGUAGES = {"en", "ar", "fr", "es", "de"};

    public static String[] getSupportedLanguages() {
        return SUPPORTED_LANGUAGES.clone();
    }

    /** The language's name in that language. */
    public static String getLanguageDisplayName(String code) {
        Locale locale = new Locale(code);
        return locale.getDisplayLanguage(locale);
    }

    /** The stored language, or the device's language while none is stored. */
    public static String getCurrentLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(KEY_LANGUAGE, Locale.getDefault().getLanguage());
    }

    public static void setLanguage(Context context, String code) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_LANGUAGE, code).apply();
    }
}
