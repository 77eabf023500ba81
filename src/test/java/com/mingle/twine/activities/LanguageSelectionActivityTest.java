/*
 * Robolectric tests of the language screen against a stub server listening on the port of the
 * server_url string. Each test starts with nobody signed in and English stored, then taps a row
 * and presses save. With a signed-in user the language is stored and applied only after the server
 * answers, which the tests wait for by polling the main looper.
 */
package com.mingle.twine.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.*;

import com.google.gson.*;
import com.innovate.UnitedArabEmiratesCupid.R;
import com.mingle.twine.managers.UserManager;
import com.mingle.twine.models.User;
import com.mingle.twine.stubs.UserServer;
import com.mingle.twine.utils.LanguageUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.net.URI;
import java.util.Locale;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelectionActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private UserServer server;
    private LanguageSelectionActivity activity;
    private ListView list;

    @Before
    public void launch() throws Exception {
        // Resets the shared state that UserManager and the preferences keep from one test to the
        // next.
        UserManager.getInstance().setCurrentUser(null);
        LanguageUtils.setLanguage(app, "en");
        // The stub must listen where the app's Retrofit client connects, the port in server_url.
        server = new UserServer(URI.create(app.getString(R.string.server_url)).getPort());
        activity = Robolectric.buildActivity(LanguageSelectionActivity.class).setup().get();
        // Runs posted main-thread work, so the list is filled before the tests read it.
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.languageList);
    }

    @After
    public void stopServer() {
        // Frees the port for the next test's server.
        server.stop();
    }

    private View row(int position, int view) {
        // Builds a fresh row view from the adapter, so its check mark reflects the list's current
        // checked position.
        return list.getAdapter().getView(position, null, list).findViewById(view);
    }

    private void tapAndSave(int position) {
        list.performItemClick(null, position, position);
        activity.findViewById(R.id.btnSave).performClick();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart, for about 5 s. Each round idles the main looper so
        // deliveries on the main thread run, and the test fails if the condition never holds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private void assertApplied(String language) {
        assertEquals(language, LanguageUtils.getCurrentLanguage(app));
        assertEquals(language, Locale.getDefault().getLanguage());
        assertEquals(language, app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The default of true makes a flag that was never written fail the check.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("language_selection_required", true));
    }

    @Test
    public void listsEveryLanguageByNameWithTheCurrentOneChecked() {
        // One row for each supported language.
        assertEquals(LanguageUtils.getSupportedLanguages().length, list.getCount());
        assertEquals("English", ((TextView) row(0, R.id.tvContent)).getText().toString());
        // Arabic is shown in its own script, taken from the Locale display name.
        assertEquals("العربية", ((TextView) row(1, R.id.tvContent)).getText().toString());
        // The English stored in @Before checks row 0.
        assertEquals(0, list.getCheckedItemPosition());
        assertEquals(View.VISIBLE, row(0, R.id.imgCheck).getVisibility());
        // Only the checked row shows its check image; the others hide it but keep its space.
        assertEquals(View.INVISIBLE, row(1, R.id.imgCheck).getVisibility());
    }

    @Test
    public void tapChecksTheTappedRowOnly() {
        // Tapping row 2 moves the single check away from row 0.
        list.performItemClick(null, 2, 2);
        assertEquals(2, list.getCheckedItemPosition());
        assertEquals(View.INVISIBLE, row(0, R.id.imgCheck).getVisibility());
        assertEquals(View.VISIBLE, row(2, R.id.imgCheck).getVisibility());
    }

    @Test
    public void saveWithNobodySignedInAppliesTheLanguageAtOnce() {
        // Row 1 is ar; with nobody signed in, nothing goes to the server.
        tapAndSave(1);
        assertApplied("ar");
    }

    @Test
    public void theStoredLanguageIsAppliedAtStart() {
        LanguageUtils.setLanguage(app, "fr");
        // Running onCreate again calls applyLanguage with the stored code.
        app.onCreate();
        assertEquals("fr", Locale.getDefault().getLanguage());
    }

    @Test
    public void saveWithASignedInUserAppliesTheLanguageOnceTheServerHoldsIt() throws Exception {
        // A user with id 7 makes save go through the server first.
        UserManager.getInstance().setCurrentUser(new Gson().fromJson("{id: 7}", User.class));
        tapAndSave(1);
        // Right after save the old language is still stored, because the update is still in
        // flight.
        assertEquals("en", LanguageUtils.getCurrentLanguage(app));
        waitFor(() -> "ar".equals(LanguageUtils.getCurrentLanguage(app)));
        assertApplied("ar");
        // The stub keeps the body of the PUT, so the language and client info sent with it can be
        // read back.
        JsonObject held = new Gson().fromJson(server.getUser(7), JsonObject.class);
        assertEquals("ar", held.get("language").getAsString());
        assertEquals("1.0", held.getAsJsonObject("clientInfo").get("appVersion").getAsString());
        // The loading dialog is hidden once the answer has arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void saveWhenTheServerIsNotThereKeepsTheLanguageAndSaysSo() throws Exception {
        // With the stub stopped, the PUT fails to connect.
        server.stop();
        UserManager.getInstance().setCurrentUser(new Gson().fromJson("{id: 7}", User.class));
        tapAndSave(1);
        // The loading dialog shows while the call is pending.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("en", LanguageUtils.getCurrentLanguage(app));
        // English stays stored and the language_not_saved message is shown as a toast.
        assertEquals(app.getString(R.string.language_not_saved), ShadowToast.getTextOfLatestToast());
    }
}
