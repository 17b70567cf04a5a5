/*
 * Builds a send intent for each kind of content: an image, a text link, a route link with an
 * optional map image, or a mail attachment. Each method then passes its intent to start, which
 * wraps it in a system chooser. Files travel as FileProvider content URIs that carry a read grant.
 * The single shared instance comes from getInst.
 */
package com.lanbeza.active.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens the system share sheet for links, images and files. Files are shared through the app's
 * FileProvider (authority com.lanbeza.active.fileprovider).
 */
public class SocialSharingUtil {
    /**
     * getUriForFile throws IllegalArgumentException if this authority has no provider or the file
     * is outside its configured paths.
     */
    private static final String AUTHORITY = "com.lanbeza.active.fileprovider";
    private static SocialSharingUtil inst;

    /**
     * Created on first call; synchronized so concurrent callers share one instance.
     */
    public static synchronized SocialSharingUtil getInst() {
        if (inst == null) {
            inst = new SocialSharingUtil();
        }
        return inst;
    }

    /** Shares an image file. */
    public void share(Context context, String title, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uriOf(context, file));
        // Without the read grant the receiving app cannot open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, intent, title);
    }

    /** Shares a link as plain text. */
    public void shareTextUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        start(context, intent, "Share");
    }

    /**
     * Shares a route link with its name, and its map image when imgFilepath (relative to the
     * files folder) exists.
     */
    public void sharePlantripUrl(Context context, String url, String name, String imgFilepath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, name);
        // A null name gives just the url; name "Ride" gives "Ride\n" followed by the url.
        intent.putExtra(Intent.EXTRA_TEXT, (name == null ? "" : name + "\n") + url);
        File img = imgFilepath == null ? null : new File(context.getFilesDir(), imgFilepath);
        // A missing image makes this a text-only share with no stream and no URI grant.
        if (img != null && img.exists()) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uriOf(context, img));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        start(context, intent, "Share");
    }

    /** Sends a file as a mail attachment. */
    public void shareViaMail(Context context, String chooserTitle, String subject, String text, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/octet-stream");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_STREAM, uriOf(context, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, intent, chooserTitle);
    }

    private Uri uriOf(Context context, File file) {
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }

    private void start(Context context, Intent intent, String title) {
        Intent chooser = Intent.createChooser(intent, title);
        // Needed when the context is not an Activity, for example the application context;
        // startActivity would fail otherwise.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
