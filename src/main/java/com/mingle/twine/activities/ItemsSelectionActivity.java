/*
 * Hosts one single-purpose picker (gender, religion with seriousness, looking-for gender,
 * distance, countries, ethnicity or spoken languages) and hands the user's choice back to the
 * activity that started it. onCreateContent reads the selection type and current value from the
 * launching Intent and places the matching fragment in R.id.layoutContent. When the user presses
 * back, sendSelectionResult finds that fragment again, reads its checked flags and maps each
 * checked index into the current user's ChannelSettings lists (or the supported-language array).
 * It then sets an OK result carrying KEY_TYPE and the matching KEY_NEW_* extra, all before the
 * activity finishes.
 */
package com.mingle.twine.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.innovate.UnitedArabEmiratesCupid.R;
import com.mingle.twine.databinding.ItemsSelectionBinding;
import com.mingle.twine.fragments.CountriesFragment;
import com.mingle.twine.fragments.DistanceFragment;
import com.mingle.twine.fragments.EthnicityFragment;
import com.mingle.twine.fragments.GenderFragment;
import com.mingle.twine.fragments.LookingForGenderFragment;
import com.mingle.twine.fragments.ReligionFragment;
import com.mingle.twine.fragments.SpeakLanguagesFragment;
import com.mingle.twine.managers.UserManager;
import com.mingle.twine.models.AvailableItem;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemsSelectionActivity extends BaseActivity {

    /**
     * Every extra key is a fixed prefix plus this class's fully qualified name plus a suffix, so
     * the caller must use these constants rather than retyping the strings.
     */
    public static final String KEY_TYPE = "com.innovate.UnitedArabEmiratesCupid" + ItemsSelectionActivity.class.getName() + "KEY_TYPE";

    public static final String KEY_ALLOW_SELECT_ALL = "com.innovate.UnitedArabEmiratesCupid" + ItemsSelectionActivity.class.getName() + "KEY_ALLOW_SELECT_ALL";

    /* For gender fragment */
    public static final String KEY_CURRENT_GENDER = "com.innovate.UnitedArabEmiratesCupid" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_GENDER";

    /* For religion fragment */
    public static final String KEY_CURRENT_RELIGION = "com.innovate.UnitedArabEmiratesCupid" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_RELIGION";

    public static final String KEY_CURRENT_RELIGION_SERIOUSNESS = "com.innovate.UnitedArabEmiratesCupid" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_RELIGION_SERIOUSNESS";

    /* For looking for gender fragment */
    public static final String KEY_CURRENT_LOOKING_FOR_GENDER = "com.innovate.UnitedArabEmiratesCupid" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_LOOKING_FOR_GENDER";

    /* For looking for distance fragment */
    public static final String KEY_CURRENT_LOOKING_FOR_DISTANCE = "com.innovate.UnitedArabEmiratesCupid" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_LOOKING_FOR_DISTANCE";

    /* For looking for countries fragment */
    public static final String KEY_CURRENT_LOOKING_FOR_COUNTRIES = "com.innovate.UnitedArabEmiratesCupid" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_LOOKING_FOR_COUNTRIES";

    /* For ethnicity fragment */
    public static final String KEY_CURRENT_ETHNICITY = "com.innovate.UnitedArabEmiratesCupid" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_ETHNICITY";

    /* For speak languages fragment */
    public static final String KEY_CURRENT_USER_SPEAK_LANGUAGES = "com.innovate.UnitedArabEmiratesCupid" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_USER_SPEAK_LANGUAGES";

    /* For gender fragment */
    public static final String KEY_NEW_GENDER = "com.innovate.UnitedArabEmiratesCupid" + ItemsSelectionActivity.class.getName() + "KEY_NEW_GENDER";

    /* For religion fragment */
    public static final String KEY_NEW_RELIGION = "com.innovate.UnitedArabEmiratesCupid" + ItemsSelectionActivity.class.getName() + "KEY_NEW_RELIGION";

    public static final String KEY_NEW_RELIGION_SERIOUSNESS = "com.innovate.UnitedArabEmiratesCupid" + ItemsSelectionActivity.class.getName() + "KEY_NEW_RELIGION_SERIOUSNESS";

    /* For looking for gender fragment */
    public static final String KEY_NEW_LOOKING_FOR_GENDER = "com.innovate.UnitedArabEmiratesCupid" + ItemsSelectionActivity.class.getName() + "KEY_NEW_LOOKING_FOR_GENDER";

    /* For looking for distance fragment */
    public static final String KEY_NEW_LOOKING_FOR_DISTANCE = "com.innovate.UnitedArabEmiratesCupid" + ItemsSelectionActivity.class.getName() + "KEY_NEW_LOOKING_FOR_DISTANCE";

    /* For looking for countries fragment */
    public static final String KEY_NEW_LOOKING_FOR_COUNTRIES = "com.innovate.UnitedArabEmiratesCupid" + ItemsSelectionActivity.class.getName() + "KEY_NEW_LOOKING_FOR_COUNTRIES";

    /* For ethnicity fragment */
    public static final String KEY_NEW_ETHNICITY = "com.innovate.UnitedArabEmiratesCupid" + ItemsSelectionActivity.class.getName() + "KEY_NEW_ETHNICITY";

    /* For speak languages fragment */
    public static final String KEY_NEW_USER_SPEAK_LANGUAGES = "com.innovate.UnitedArabEmiratesCupid" + ItemsSelectionActivity.class.getName() + "KEY_NEW_USER_SPEAK_LANGUAGES";

    /**
     * Assigned in onCreateContent; setupToolbar and setToolbarTitle read views from it, so neither
     * can run before the layout is set.
     */
    private ItemsSelectionBinding binding;

    /**
     * Read from KEY_TYPE in onCreateContent and echoed back in the result so the caller can tell
     * which picker answered; it stays 0 when the Intent has no extras.
     */
    private int selectionType;

    /* Private methods */
    private void sendSelectionResult() {
        // The fragment is looked up in the same container every show* method replaces into, so
        // exactly the picker currently on screen is read.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layoutContent);
        User currentUser = UserManager.getInstance().getCurrentUser();
        // Without a fragment, user or channel settings no result is set, and the caller gets the
        // default RESULT_CANCELED when the activity finishes.
        if (fragment == null || currentUser == null || currentUser.getChannelSettings() == null) {
            return;
        }

        Intent result = new Intent();
        result.putExtra(KEY_TYPE, selectionType);

        ChannelSettings channelSettings = currentUser.getChannelSettings();
        // Each branch assumes the fragment's checkbox order matches the order of the
        // ChannelSettings list it indexes; the first checked index i picks element i.
        if (fragment instanceof GenderFragment) {
            // Example: flags {false, true, false} stop the loop at i = 1 and return
            // getGenders().get(1); if nothing is checked, setResult is never called.
            boolean[] items = ((GenderFragment) fragment).getCheckedItems();
            for (int i = 0; i < items.length; i++) {
                if (items[i] && channelSettings != null) {
                    result.putExtra(KEY_NEW_GENDER, channelSettings.getGenders().get(i));
                    setResult(RESULT_OK, result);
                    break;
                }
            }
        } else if (fragment instanceof ReligionFragment) {
            // Religion and seriousness are read independently, so the result may carry either key,
            // both, or neither (in which case no result is set).
            boolean[] items = ((ReligionFragment) fragment).getCheckedItems();
            for (int i = 0; i < items.length; i++) {
                if (items[i]) {
                    result.putExtra(KEY_NEW_RELIGION, channelSettings.getReligions().get(i).getValue());
                    setResult(RESULT_OK, result);
                    break;
                }
            }

            items = ((ReligionFragment) fragment).getSeriousnessCheckedItems();
            for (int i = 0; i < items.length; i++) {
                if (items[i]) {
                    result.putExtra(KEY_NEW_RELIGION_SERIOUSNESS, channelSettings.getReligionSeriousness().get(i).getValue());
                    setResult(RESULT_OK, result);
                    break;
                }
            }
        } else if (fragment instanceof LookingForGenderFragment) {
            // Same first-checked-index mapping as the gender branch, but against
            // getLookingForGenders().
            boolean[] items = ((LookingForGenderFragment) fragment).getCheckedItems();
            for (int i = 0; i < items.length; i++) {
                if (items[i] && channelSettings != null) {
                    result.putExtra(KEY_NEW_LOOKING_FOR_GENDER, channelSettings.getLookingForGenders().get(i));
                    setResult(RESULT_OK, result);
                    break;
                }
            }
        } else if (fragment instanceof DistanceFragment) {
            // The last flag has no entry in getLookingForDistances(); the loop stops one short of
            // it so index i still lines up with the list.
            boolean[] items = ((DistanceFragment) fragment).getCheckedItems();
            if (!items[items.length-1]) {
                for (int i = 0; i < (items.length - 1); i++) {
                    if (items[i]) {
                        // Example: flags {false, false, true, false} skip the final flag, stop at
                        // i = 2 and send getLookingForDistances().get(2).
                        result.putExtra(KEY_NEW_LOOKING_FOR_DISTANCE, channelSettings.getLookingForDistances().get(i));
                        setResult(RESULT_OK, result);
                        break;
                    }
                }
            } else {
                // The cast picks the String overload of putExtra, which a bare null would make
                // ambiguous; the caller then receives the key present with a null value.
                result.putExtra(KEY_NEW_LOOKING_FOR_DISTANCE, (String) null);
                setResult(RESULT_OK, result);
            }
        } else if (fragment instanceof CountriesFragment) {
            // Unlike the single-choice branches, every checked country is collected, and a result
            // is always set here even if the list comes back empty.
            boolean[] items = ((CountriesFragment) fragment).getCheckedItems();
            ArrayList<String> countries = new ArrayList<>();

            // Only the presence of KEY_ALLOW_SELECT_ALL matters, not its value; in this mode every
            // flag maps one-to-one onto getCountries().
            if (getIntent() == null || getIntent().hasExtra(KEY_ALLOW_SELECT_ALL)) {
                if (items.length > 0) {
                    for (int i=0;i<items.length;i++) {
                        if (items[i]) {
                            countries.add(channelSettings.getCountries().get(i));
                        }
                    }
                }
            } else {
                // Without that key, countries are collected only while the final flag is checked,
                // and that final flag itself is excluded from the mapping.
                if (items[items.length - 1]) {
                    for (int i = 0; i < (items.length - 1); i++) {
                        if (items[i]) {
                            countries.add(channelSettings.getCountries().get(i));
                        }
                    }
                }
            }

            result.putExtra(KEY_NEW_LOOKING_FOR_COUNTRIES, countries);
            setResult(RESULT_OK, result);
        } else if (fragment instanceof EthnicityFragment) {
            // Sends the value of the first checked AvailableItem, so the caller receives the
            // item's code rather than its list position.
            boolean[] items = ((EthnicityFragment) fragment).getCheckedItems();

            List<AvailableItem> ethnicityList = channelSettings.getEthnicities();
            for (int i = 0; i < items.length; i++) {
                if (items[i]) {
                    result.putExtra(KEY_NEW_ETHNICITY, ethnicityList.get(i).getValue());
                    setResult(RESULT_OK, result);
                    break;
                }
            }
        } else if (fragment instanceof SpeakLanguagesFragment) {
            boolean[] items = ((SpeakLanguagesFragment) fragment).getCheckedItems();

            // Flags index LanguageUtils.getSupportedLanguages(), so the fragment must list
            // languages in that array's order; the codes, not display names, are sent.
            final String[] languages = LanguageUtils.getSupportedLanguages();
            ArrayList<String> selectedLanguageCodes = new ArrayList<>();
            for (int i = 0; i < items.length; i++) {
                if (items[i]) {
                    selectedLanguageCodes.add(languages[i]);
                }
            }

            result.putExtra(KEY_NEW_USER_SPEAK_LANGUAGES, selectedLanguageCodes);
            setResult(RESULT_OK, result);
        }
    }

    private void setupToolbar() {
        // The built-in title is hidden below; the visible title is the custom TextView that
        // setToolbarTitle writes to.
        setSupportActionBar(binding.toolbarLayout.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void setupEnterTransition() {
        // android.transition.Slide exists only from Lollipop, so older devices skip the enter
        // animation entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        final Slide slide = new Slide();
        // The duration is in milliseconds, giving a one-second slide.
        slide.setDuration(1000);
        getWindow().setEnterTransition(slide);
    }

    /**
     * Each show* method swaps its fragment into R.id.layoutContent, where sendSelectionResult
     * later finds it. commitAllowingStateLoss commits even after state has been saved, at the cost
     * of the change possibly not surviving a restore.
     */
    public void showEthnicityFragment(String ethnicCode) {
        EthnicityFragment fragment = EthnicityFragment.newInstance(ethnicCode);
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutContent, fragment).commitAllowingStateLoss();
    }

    public void showSpeakLanguagesFragment(ArrayList<String> languageCodes) {
        SpeakLanguagesFragment fragment = SpeakLanguagesFragment.newInstance(languageCodes);
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutContent, fragment).commitAllowingStateLoss();
    }

    public void showCountriesFragment(ArrayList<String> countries) {
        CountriesFragment fragment = CountriesFragment.newInstance(countries);
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutContent, fragment).commitAllowingStateLoss();
    }

    /**
     * Distance arrives as an int from onCreateContent and is autoboxed to Integer here.
     */
    public void showDistanceFragment(Integer distance) {
        DistanceFragment fragment = DistanceFragment.newInstance(distance);
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutContent, fragment).commitAllowingStateLoss();
    }

    public void showLookingForGenderFragment(String gender) {
        LookingForGenderFragment fragment = LookingForGenderFragment.newInstance(gender);
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutContent, fragment).commitAllowingStateLoss();
    }

    public void showGenderFragment(String gender) {
        GenderFragment fragment = GenderFragment.newInstance(gender);
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutContent, fragment).commitAllowingStateLoss();
    }

    public void showReligionFragment(String religion, String seriousness) {
        ReligionFragment fragment = ReligionFragment.newInstance(religion, seriousness);
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutContent, fragment).commitAllowingStateLoss();
    }

    /**
     * Lets a hosted fragment set the heading shown in the toolbar layout's own TextView.
     */
    public void setToolbarTitle(String toolbarTitle) {
        binding.toolbarLayout.tvTitle.setText(toolbarTitle);
    }

    /* Overrides */
    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity, or the caller
        // never receives it.
        sendSelectionResult();
        super.onBackPressed();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // Layout and toolbar are set up before any fragment is shown, because the fragment
        // transactions need the layoutContent container to exist.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_items_selection);
        setupToolbar();
        setupEnterTransition();

        Bundle args = getIntent().getExtras();
        // With no extras no fragment is placed, so a later back press sets no result.
        if (args == null) {
            return;
        }

        // getInt returns 0 when KEY_TYPE is absent, so a bundle lacking it still opens the gender
        // picker. The value 3 has no branch and leaves the container empty.
        selectionType = args.getInt(KEY_TYPE);
        if (selectionType == 0) {
            String currentGender = args.getString(KEY_CURRENT_GENDER);
            showGenderFragment(currentGender);
        }
        else if (selectionType == 1) {
            String currentReligion = args.getString(KEY_CURRENT_RELIGION);
            String currentSeriousness = args.getString(KEY_CURRENT_RELIGION_SERIOUSNESS);
            showReligionFragment(currentReligion, currentSeriousness);
        }
        else if (selectionType == 2) {
            String currentLookingForGender = args.getString(KEY_CURRENT_LOOKING_FOR_GENDER);
            showLookingForGenderFragment(currentLookingForGender);
        }
        else if (selectionType == 4) {
            // getInt also defaults to 0 here when no current distance was passed.
            int currentDistance = args.getInt(KEY_CURRENT_LOOKING_FOR_DISTANCE);
            showDistanceFragment(currentDistance);
        }
        else if (selectionType == 5) {
            ArrayList<String> currentCountries = args.getStringArrayList(KEY_CURRENT_LOOKING_FOR_COUNTRIES);
            showCountriesFragment(currentCountries);
        }
        else if (selectionType == 6) {
            String ethnicity = args.getString(KEY_CURRENT_ETHNICITY);
            showEthnicityFragment(ethnicity);
        }
        else if (selectionType == 7) {
            ArrayList<String> languages = args.getStringArrayList(KEY_CURRENT_USER_SPEAK_LANGUAGES);
            showSpeakLanguagesFragment(languages);
        }
    }
}
