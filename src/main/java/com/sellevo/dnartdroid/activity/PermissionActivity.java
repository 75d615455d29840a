/*
 * Shows a one-shot permission prompt with no layout of its own. onCreate either finishes at once
 * when the read permission is already held, or asks for read and write together; the result
 * callback then finishes whatever the answer.
 */
package com.sellevo.dnartdroid.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import timber.log.Timber;

/**
 * Asks for the storage permission that the download buttons check, with the write permission that
 * the download needs up to Android 9, then finishes. The user taps
 * download again once it is granted.
 */
public class PermissionActivity extends AppCompatActivity {

    private final String TAG = getClass().getSimpleName();

    private static final int STORAGE_PERMISSION_REQUEST = 1;

    private static final String STORAGE_PERMISSION = Manifest.permission.READ_EXTERNAL_STORAGE;

    private static final String WRITE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the read permission is checked, so holding it ends the activity before any prompt
        // even if write was refused.
        if (ContextCompat.checkSelfPermission(this, STORAGE_PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            finish();
        }
        else if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, new String[]{STORAGE_PERMISSION, WRITE_PERMISSION}, STORAGE_PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Timber.tag(TAG).d("onRequestPermissionsResult");
        // Finishes on every answer, granted or refused; grantResults is not read.
        finish();
    }
}
