/*
 * Shows a checkable list of the supported language codes, marks the one currently in use, and
 * applies the chosen one when Save is tapped. The layout is inflated in onCreateContent, and the
 * list and Save listener are wired in onPostCreate. With a signed-in user, the language is first
 * sent to the server and applied locally only if the update succeeds; otherwise it is applied at
 * once. Applying stores the language, pushes it to the application and clears the
 * language-selection-required flag.
 */
package com.mingle.twine.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;

import com.innovate.UnitedArabEmiratesCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.databinding.LanguageSelectionBinding;
import com.mingle.twine.managers.ClientInfoProvider;
import com.mingle.twine.managers.UserManager;
import com.mingle.twine.managers.UserRepository;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.AppSettings;
import com.mingle.twine.utils.DisplayUtils;
import com.mingle.twine.utils.LanguageUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Notification;

import org.reactivestreams.Subscription;

public class LanguageSelectionActivity extends BaseActivity implements View.OnClickListener {

    private LanguageSelectionBinding binding;
    /**
     * Taken from the "started_from" extra; hasStartedFrom reports whether it was supplied.
     */
    private String startedFrom;
    /**
     * Index into the supported-language array; it stays 0 when the current language is not found
     * in that array.
     */
    private int selectedPosition;
    private String selectedLanguage;
    private ArrayAdapter<String> languageAdapter;

    private void setupLanguageList() {
        final String[] languages = LanguageUtils.getSupportedLanguages();
        // Each row's look comes from the ListView's own checked state, not from selectedPosition:
        // a checked row shows the icon at full opacity, and other rows hide it and dim the label
        // to half opacity.
        languageAdapter = new ArrayAdapter<String>(this, R.layout.tw_checkable_language_item, languages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView == null) {
                    // New rows cache their two child views in a ViewHolder stored as the view's
                    // tag, so recycled rows skip findViewById.
                    convertView = View.inflate(getContext(), R.layout.tw_checkable_language_item, null);
                    holder = new ViewHolder();
                    holder.checkIcon = convertView.findViewById(R.id.imgCheck);
                    holder.label = convertView.findViewById(R.id.tvContent);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                String language = getItem(position);
                // The row shows a readable name for the code, while the adapter item itself stays
                // the raw code.
                holder.label.setText(LanguageUtils.getLanguageDisplayName(language));

                boolean isSelected = binding.languageList.isItemChecked(position);
                if (isSelected) {
                    holder.checkIcon.setVisibility(View.VISIBLE);
                    holder.label.setAlpha(1.0f);
                } else {
                    holder.checkIcon.setVisibility(View.INVISIBLE);
                    holder.label.setAlpha(0.5f);
                }

                return convertView;
            }

            class ViewHolder {
                View checkIcon;
                TextView label;
            }
        };
        binding.languageList.setAdapter(languageAdapter);
        binding.languageList.setOnItemClickListener((parent, view, position, id) -> onLanguageItemClicked(languages, parent, view, position, id));

        selectedLanguage = LanguageUtils.getCurrentLanguage(this);
        for (int index = 0; index < languages.length; index++) {
            if (languages[index] != null && languages[index].equals(selectedLanguage)) {
                selectedPosition = index;
                // Posted so the check and scroll run after the list has been laid out with the
                // adapter's rows.
                binding.languageList.post(() -> restoreSelectedLanguage());
                break;
            }
        }
    }

    private void onLanguageItemClicked(String[] languages, AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
        // Only the fields change here; notifyDataSetChanged redraws the rows so the icons and
        // alpha follow the list's current checked state.
        selectedLanguage = languages[position];

        languageAdapter.notifyDataSetChanged();
    }

    private void restoreSelectedLanguage() {
        binding.languageList.setItemChecked(selectedPosition, true);
        // Scrolls so the selected row sits 30 dp below the top of the list.
        binding.languageList.setSelectionFromTop(selectedPosition, DisplayUtils.dpToPx(this, 30));
    }

    private void onSaveStarted(Subscription subscription) throws Exception {
        // Shown when the update subscription starts; the matching hide is in onSaveNotification.
        showLoading(false);
    }

    private void onSaveNotification(Notification<User> notification) throws Exception {
        // doOnEach fires on the value, on an error and on completion, so the spinner is hidden
        // whichever way the save ends.
        hideLoading();
    }

    private void onSaveSuccess(User user) throws Exception {
        // Runs only after the server accepted the update; on failure a toast is shown and the
        // local language stays as it was.
        LanguageUtils.setLanguage(this, selectedLanguage);
        TwineApplication.getInstance().applyLanguage(selectedLanguage);
        AppSettings.setLanguageSelectionRequired(false);
    }

    /* Protected methods */
    @Override
    protected boolean hasStartedFrom() {
        return startedFrom != null;
    }

    @Override
    public AppCompatDelegate getDelegate() {
        try {
            // If the first call throws, the window callback is reset to this activity and the
            // delegate is requested once more; a second failure propagates.
            return super.getDelegate();
        } catch (Throwable e) {
            getWindow().setCallback(this);
            return super.getDelegate();
        }
    }

    /* Overrides */
    @Override
    public void onClick(View v) {
        if (v == binding.btnSave) {
            User currentUser = UserManager.getInstance().getCurrentUser();
            if (currentUser != null) {
                // Client info and the chosen code are set on the current user object before it is
                // sent as the update body.
                currentUser.setClientInfo(ClientInfoProvider.getInstance().getClientInfo(getApplicationContext()));
                currentUser.setLanguage(selectedLanguage);

                // The Single becomes a Flowable keeping only the latest item, and AutoDispose
                // cancels the subscription at ON_DESTROY, so callbacks do not reach a destroyed
                // activity.
                UserRepository.getInstance().updateUser(currentUser.getId(), currentUser)
                        .toFlowable(BackpressureStrategy.LATEST)
                        .doOnSubscribe(subscription -> onSaveStarted(subscription))
                        .doOnEach(notification -> onSaveNotification(notification))
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                        .subscribe(user -> onSaveSuccess(user), throwable -> Toast.makeText(this, R.string.language_not_saved, Toast.LENGTH_LONG).show());
            } else {
                // Without a signed-in user the same three steps as onSaveSuccess run immediately,
                // with no network call.
                LanguageUtils.setLanguage(this, selectedLanguage);
                TwineApplication.getInstance().applyLanguage(selectedLanguage);
                AppSettings.setLanguageSelectionRequired(false);
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        Intent intent = getIntent();
        // startedFrom is read only when the Intent carries extras; otherwise it stays null.
        if (intent.getExtras() != null) {
            startedFrom = intent.getStringExtra("started_from");
        }

        binding.btnSave.setOnClickListener(this);
        // Runs after onCreateContent has assigned binding, which the adapter and click handlers
        // read.
        setupLanguageList();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // A missing bundled drawable means the app was not installed properly from the store
        try {
            ContextCompat.getDrawable(this, R.drawable.tw_splash_screen_window_background);
        } catch (Resources.NotFoundException ex) {
            Toast.makeText(this, "You should install the app from Google Play Store.", Toast.LENGTH_LONG).show();
            // The activity finishes and returns before its layout is set.
            finish();

            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_language_selection);
    }
}
