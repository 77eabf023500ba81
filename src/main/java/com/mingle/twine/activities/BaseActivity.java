/*
 * Base of the app's activities. onCreate runs the platform setup and then hands off to the
 * subclass's onCreateContent. A progress dialog, created on first use, can be shown and hidden
 * around slow work, and the toolbar's home item acts as the back key.
 */
package com.mingle.twine.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    private ProgressDialog loadingDialog;

    protected abstract void onCreateContent(Bundle savedInstanceState);

    /**
     * Returns false unless a subclass overrides it.
     */
    protected boolean hasStartedFrom() {
        return false;
    }

    /**
     * One dialog is created on the first call and reused afterwards; cancelable decides whether
     * back can dismiss it.
     */
    public void showLoading(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing if showLoading has never run.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /* Overrides */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow leaves the screen as the back key does.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so the subclass sets up its content on an activity that is
        // already initialized.
        onCreateContent(savedInstanceState);
    }
}
