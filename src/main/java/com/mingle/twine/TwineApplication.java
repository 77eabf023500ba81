/*
 * Keeps the running Application in a static field and, as the process starts, switches the default
 * locale and the resource configuration to the language LanguageUtils reports as current.
 * applyLanguage can be called again later to change language; getInstance returns null until
 * onCreate has run.
 */
package com.mingle.twine;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.mingle.twine.utils.LanguageUtils;

import java.util.Locale;

public class TwineApplication extends Application {

    private static TwineApplication instance;

    public static TwineApplication getInstance() {
        return instance;
    }

    /**
     * Makes the language with this code the default locale and the locale of the app's resources.
     */
    public void applyLanguage(String code) {
        // A locale built from a language code alone, such as "ar", has no country.
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // This updates the app-wide Resources, so strings looked up afterwards come in the new
        // language; text already set on existing views stays as it was.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        applyLanguage(LanguageUtils.getCurrentLanguage(this));
    }
}
