/*
 * Robolectric tests of the item-picker screen. Each test signs in a user parsed from JSON and
 * starts ItemsSelectionActivity with a picker type and current values. It then taps rows, leaves
 * through back or the up arrow, and checks the result intent. Here type 0 is gender, 1 religion, 2
 * looking-for gender, 4 distance, 5 countries, 6 ethnicity and 7 spoken languages. The helpers
 * keep the last started activity in a field, so back acts on whichever screen open started most
 * recently.
 */
package com.mingle.twine.activities;

import static android.app.Activity.*;
import static com.mingle.twine.activities.ItemsSelectionActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.*;

import com.google.gson.Gson;
import com.innovate.UnitedArabEmiratesCupid.R;
import com.mingle.twine.managers.UserManager;
import com.mingle.twine.models.User;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ItemsSelectionActivityTest {

    /**
     * Gson's lenient parsing accepts the unquoted names and values. Every option list has two
     * entries, so row 1 is always the second choice, and the distances parse as Integers.
     */
    private static final String USER = "{id: 7, channelSettings: {genders: [male, female],"
            + " lookingForGenders: [men, women], lookingForDistances: [10, 50], countries: [AE, OM],"
            + " religions: [{value: r1, label: R1}, {value: r2, label: R2}],"
            + " religionSeriousness: [{value: s1, label: S1}, {value: s2, label: S2}],"
            + " ethnicities: [{value: e1, label: E1}, {value: e2, label: E2}]}}";
    /**
     * An ArrayList, because the current countries are put as a string-list extra.
     */
    private static final ArrayList<String> AE = new ArrayList<>(List.of("AE"));

    private ItemsSelectionActivity activity;

    @Before
    public void signIn() {
        // Runs before each test, so the sign-out in the last test does not carry over.
        UserManager.getInstance().setCurrentUser(new Gson().fromJson(USER, User.class));
    }

    private static Intent picker(int type) {
        // Sets only the picker type; each test adds its own current values.
        return new Intent(RuntimeEnvironment.getApplication(), ItemsSelectionActivity.class).putExtra(KEY_TYPE, type);
    }

    /** Starts the screen and returns the picker's first list, or null when it shows none. */
    private ListView open(Intent intent) {
        activity = Robolectric.buildActivity(ItemsSelectionActivity.class, intent).setup().get();
        // The picker fragment's view is the first child of layoutContent, and that view's first
        // child is the first ListView added by addLists.
        ViewGroup picker = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.layoutContent)).getChildAt(0);
        // Without a fragment view the result is null, and an empty column, when nobody is signed
        // in, also gives null.
        return picker == null ? null : (ListView) picker.getChildAt(0);
    }

    private static void tap(ListView list, int position) {
        // performItemClick runs the list's own click handling, so the choice mode updates the
        // checked rows as a real tap would.
        list.performItemClick(null, position, position);
    }

    private ShadowActivity back() {
        // Back finishes the screen, and the shadow then exposes the result code and intent it set.
        activity.onBackPressed();
        return shadowOf(activity);
    }

    @Test
    public void genderReturnsTheTappedGenderThroughTheUpArrow() {
        ListView list = open(picker(0).putExtra(KEY_CURRENT_GENDER, "male"));
        assertEquals("Gender", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // "male" is the first gender, so row 0 starts checked.
        assertEquals(0, list.getCheckedItemPosition());
        tap(list, 1);
        // The home item goes through BaseActivity.onOptionsItemSelected, which calls
        // onBackPressed.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertEquals(RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The result repeats the picker type, so the caller can tell which picker answered.
        assertEquals(0, result.getIntExtra(KEY_TYPE, -1));
        assertEquals("female", result.getStringExtra(KEY_NEW_GENDER));
    }

    @Test
    public void religionReturnsReligionAndSeriousness() {
        ListView religions = open(picker(1).putExtra(KEY_CURRENT_RELIGION, "r1").putExtra(KEY_CURRENT_RELIGION_SERIOUSNESS, "s1"));
        // The seriousness list is the second child of the same column.
        ListView seriousness = (ListView) ((ViewGroup) religions.getParent()).getChildAt(1);
        // Rows show labels while the results carry values: R1 is shown, r2 comes back.
        assertEquals("R1", religions.getItemAtPosition(0));
        assertEquals(0, seriousness.getCheckedItemPosition());
        tap(religions, 1);
        tap(seriousness, 1);
        Intent result = back().getResultIntent();
        assertEquals("r2", result.getStringExtra(KEY_NEW_RELIGION));
        assertEquals("s2", result.getStringExtra(KEY_NEW_RELIGION_SERIOUSNESS));
    }

    @Test
    public void lookingForGenderReturnsTheTappedGender() {
        tap(open(picker(2).putExtra(KEY_CURRENT_LOOKING_FOR_GENDER, "men")), 1);
        // Tapping row 1 moves the single check from men to women.
        assertEquals("women", back().getResultIntent().getStringExtra(KEY_NEW_LOOKING_FOR_GENDER));
    }

    @Test
    public void distanceReturnsTheTappedDistanceOrNullForAnyDistance() {
        ListView list = open(picker(4).putExtra(KEY_CURRENT_LOOKING_FOR_DISTANCE, 10));
        // A current distance of 10 checks row 0 among 10, 50 and any.
        assertEquals(0, list.getCheckedItemPosition());
        tap(list, 1);
        assertEquals(50, back().getResultIntent().getIntExtra(KEY_NEW_LOOKING_FOR_DISTANCE, 0));

        // No current distance checks the last row, any distance, which comes back as null.
        assertEquals(2, open(picker(4)).getCheckedItemPosition());
        Intent result = back().getResultIntent();
        assertTrue(result.hasExtra(KEY_NEW_LOOKING_FOR_DISTANCE));
        // hasExtra together with a null value tells a deliberate null apart from a missing extra.
        assertNull(result.getExtras().get(KEY_NEW_LOOKING_FOR_DISTANCE));
    }

    @Test
    public void countriesWithSelectAllReturnEveryCheckedCountry() {
        // CountriesFragment tests only whether the extra exists, so even false removes the box row
        // and leaves just the two countries.
        ListView list = open(picker(5).putExtra(KEY_ALLOW_SELECT_ALL, false).putExtra(KEY_CURRENT_LOOKING_FOR_COUNTRIES, AE));
        assertEquals(2, list.getCount());
        tap(list, 1);
        // In multiple choice, tapping OM adds it to the already checked AE, and the codes come
        // back in row order.
        assertEquals(List.of("AE", "OM"), back().getResultIntent().getStringArrayListExtra(KEY_NEW_LOOKING_FOR_COUNTRIES));
    }

    @Test
    public void countriesWithoutSelectAllCountOnlyWhileTheLastBoxIsTicked() {
        Intent intent = picker(5).putExtra(KEY_CURRENT_LOOKING_FOR_COUNTRIES, AE);
        ListView list = open(intent);
        // Without the extra a third row, the box, is added, and it starts ticked because AE was
        // given.
        assertTrue(list.isItemChecked(2));
        tap(list, 1);
        assertEquals(List.of("AE", "OM"), back().getResultIntent().getStringArrayListExtra(KEY_NEW_LOOKING_FOR_COUNTRIES));

        // With the box unticked the choice comes back empty, still with RESULT_OK.
        tap(open(intent), 2);
        ShadowActivity result = back();
        assertEquals(RESULT_OK, result.getResultCode());
        assertEquals(List.of(), result.getResultIntent().getStringArrayListExtra(KEY_NEW_LOOKING_FOR_COUNTRIES));
    }

    @Test
    public void ethnicityReturnsTheTappedValue() {
        ListView list = open(picker(6).putExtra(KEY_CURRENT_ETHNICITY, "e1"));
        // Rows show the labels E1 and E2, while the value e2 comes back.
        assertEquals("E2", list.getItemAtPosition(1));
        tap(list, 1);
        assertEquals("e2", back().getResultIntent().getStringExtra(KEY_NEW_ETHNICITY));
    }

    @Test
    public void speakLanguagesReturnTheCheckedCodesEvenWhenNone() {
        Intent intent = picker(7).putExtra(KEY_CURRENT_USER_SPEAK_LANGUAGES, new ArrayList<>(List.of("en")));
        ListView list = open(intent);
        // Row 0 shows en in its own name.
        assertEquals("English", list.getItemAtPosition(0));
        tap(list, 1);
        // The checked codes come back in row order.
        assertEquals(List.of("en", "ar"), back().getResultIntent().getStringArrayListExtra(KEY_NEW_USER_SPEAK_LANGUAGES));

        // Unticking the only checked language gives an empty list, not a cancel.
        tap(open(intent), 0);
        ShadowActivity result = back();
        assertEquals(RESULT_OK, result.getResultCode());
        assertEquals(List.of(), result.getResultIntent().getStringArrayListExtra(KEY_NEW_USER_SPEAK_LANGUAGES));
    }

    @Test
    public void nothingComesBackWithoutExtrasUserOrCheckedRow() {
        // Without a type extra, back cancels.
        open(new Intent(RuntimeEnvironment.getApplication(), ItemsSelectionActivity.class));
        assertEquals(RESULT_CANCELED, back().getResultCode());

        // A gender picker with no current gender and no tap has no checked row, so back cancels.
        open(picker(0));
        assertEquals(RESULT_CANCELED, back().getResultCode());

        // With nobody signed in the picker shows no list, and back cancels.
        UserManager.getInstance().setCurrentUser(null);
        assertNull(open(picker(0).putExtra(KEY_CURRENT_GENDER, "male")));
        assertEquals(RESULT_CANCELED, back().getResultCode());
    }
}
