/*
 * Lets the rider choose any document with the system picker and forwards it to CourseActivity
 * according to its format. pickFile starts the picker; its result goes to importFile, which reads
 * the document's display name and asks the view model for the format. A GPX document is passed on
 * as its content Uri with read permission. A FIT document is first copied on a background thread
 * behind a progress dialog, and CourseActivity is started from the UI thread once the copy has
 * succeeded. Any other format, or a failed copy, shows an error dialog and stays on this screen.
 */
package com.lanbeza.active.ui.course;

import com.lanbeza.active.base.BaseActivity;
import dagger.hilt.android.AndroidEntryPoint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.databinding.ActivityCourseImportFilesBinding;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.vm.course.CourseImportFilesViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Import a route file: the rider picks a GPX or FIT file on the phone and CourseActivity imports
 * it (LAUNCH_FROM_FILE), as it does for a file opened with the app. A GPX file is handed over as
 * its content address; a FIT file is first copied into the app's files as "<name>.fit", where
 * CourseActivity decodes it.
 */
@AndroidEntryPoint(BaseActivity.class)
public class CourseImportFilesActivity extends Hilt_CourseImportFilesActivity<ActivityCourseImportFilesBinding, CourseImportFilesViewModel> {

    @Override
    protected CourseImportFilesViewModel createViewModel() {
        return new ViewModelProvider(this).get(CourseImportFilesViewModel.class);
    }

    @Override
    protected ActivityCourseImportFilesBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivityCourseImportFilesBinding.inflate(layoutInflater);
    }

    @Override
    protected void initText() {
        setTitle(i18N.get("B_importroute"));
        binding.importText1.setText(i18N.get("course_import_title"));
        binding.importText2.setText(i18N.get("course_import_hint"));
    }

    @Override
    protected void initColor() {
    }

    @Override
    protected void initFont() {
    }

    @Override
    protected void setListeners() {
        binding.importIcon.setOnClickListener(v -> pickFile());
    }

    private void pickFile() {
        Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*");
        startActivityForResult(pick, (requestCode, resultCode, data) -> {
            // A cancelled pick, or a result without a Uri, leaves the screen as it is.
            if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                return;
            }
            importFile(data.getData());
        });
    }

    /**
     * Hands the picked file to CourseActivity by its format; another format only shows the
     * import error.
     */
    void importFile(Uri uri) {
        String fileName = getDisplayName(uri);
        int format = viewModel.getFileFormat(fileName);
        if (format == CourseImportFilesViewModel.FILE_GPX) {
            // The read grant lets CourseActivity open the content Uri that was picked here.
            startActivity(CourseActivity.createIntent(activity)
                    .setData(uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .putExtra(CourseActivity.LAUNCH_FROM, CourseActivity.LAUNCH_FROM_FILE)
                    .putExtra(CourseActivity.FILE_FORMAT, CourseActivity.FILE_GPX)
                    .putExtra(CourseActivity.FILE_NAME, fileName));
            // Finishing here keeps this screen from being returned to after the import.
            finish();
        } else if (format == CourseImportFilesViewModel.FILE_FIT) {
            // Drops any path before the last '/' and the last four characters; e.g. "Morning.fit"
            // has no '/', so the cut runs from 0 to 11 - 4 = 7, giving "Morning".
            String baseName = fileName.substring(fileName.lastIndexOf('/') + 1, fileName.length() - ".fit".length());
            showProgressDialog("");
            // The copy runs off the UI thread; its result is carried into the UI-thread block as
            // the final boolean.
            runOnBgThread(() -> {
                boolean copied = copyToFiles(uri, new File(getFilesDir(), baseName + ".fit"));
                runOnUiThread(() -> {
                    // The progress dialog is closed before either the error or the next screen is
                    // shown.
                    dismissProgressDialog();
                    if (!copied) {
                        ConfirmDialog.showSelfSingle(activity, i18N.get("importFITError"));
                        return;
                    }
                    startActivity(CourseActivity.createIntent(activity)
                            .putExtra(CourseActivity.LAUNCH_FROM, CourseActivity.LAUNCH_FROM_FILE)
                            .putExtra(CourseActivity.FILE_FORMAT, CourseActivity.FILE_FIT)
                            .putExtra(CourseActivity.FILE_NAME, baseName));
                    finish();
                });
            });
        } else {
            ConfirmDialog.showSelfSingle(activity, i18N.get("importFormalError"));
        }
    }

    private String getDisplayName(Uri uri) {
        String name = null;
        // Only DISPLAY_NAME is asked for, so it is column 0; try-with-resources closes the cursor,
        // and a null or empty cursor leaves the name null.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Log.d(TAG, "no display name for " + uri + ": " + e.getMessage());
        }
        if (name == null || name.isEmpty()) {
            name = uri.getLastPathSegment();
        }
        // Never returns null; an unknown name comes back as "", so callers can use string methods
        // on it.
        return name == null ? "" : name;
    }

    private boolean copyToFiles(Uri uri, File target) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // openInputStream can return null, which counts as a failed copy.
            if (in == null) {
                return false;
            }
            // FileOutputStream replaces any existing file of the same name in the app's files
            // directory.
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
            return true;
        } catch (IOException e) {
            Log.d(TAG, "copy " + uri + ": " + e.getMessage());
            return false;
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, CourseImportFilesActivity.class);
    }
}
