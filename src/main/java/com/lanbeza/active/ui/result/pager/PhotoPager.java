/*
 * Lets the rider choose a photo source from a popup, obtains the photo from the camera or picker
 * and shows it under the stats styles. A tap on the add button or the photo opens the popup; each
 * source button closes it and calls requestPhoto. requestPhoto leaves the permission step to a
 * ResultShareActivity screen, otherwise afterPermissionGet starts the camera or picker at once.
 * The photo that comes back is decoded and passed to setPhoto, which also sets what hasPicture
 * returns.
 */
package com.lanbeza.active.ui.result.pager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanbeza.active.base.EasyBaseFragmentActivity;
import com.lanbeza.active.databinding.PagerPhotoBinding;
import com.lanbeza.active.ui.result.ResultShareActivity;
import com.lanbeza.active.utils.i18N;

import java.io.InputStream;

/**
 * The share screen's photo page: a photo the rider takes or picks, with the ride's numbers over
 * it. Taking or picking asks the screen for the camera and photo permissions first.
 */
public class PhotoPager extends ShareStylePager {
    /**
     * The action codes double as request codes when the screen is not an EasyBaseFragmentActivity.
     */
    public static final int ACTION_CAMERA = 4098;
    public static final int ACTION_ALBUM = ResultShareActivity.ACTION_ALBUM_13;

    public PagerPhotoBinding binding;
    private Bitmap photo;

    public PhotoPager(Activity activity, String distance, String speed, String time, String altitude) {
        super(activity, distance, speed, time, altitude);
        binding = PagerPhotoBinding.inflate(LayoutInflater.from(activity));
        addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        binding.shareButton.setText(i18N.get("B_shareactivity"));
        binding.addPhotoText.setText(i18N.get("AddPhoto"));
        binding.takePhotoButton.setText(i18N.get("TakeAPhoto"));
        binding.galleryButton.setText(i18N.get("CameraRoll"));
        initStyles(binding.upperLayout, new RelativeLayout[]{binding.style1, binding.style2, binding.style3, binding.style4},
                binding.styleTitle, binding.styleList);

        // The photo itself opens the popup too, so a shown photo can be replaced.
        binding.addPhotoButton.setOnClickListener(v -> binding.popupLayout.setVisibility(View.VISIBLE));
        binding.photoImage.setOnClickListener(v -> binding.popupLayout.setVisibility(View.VISIBLE));
        // A tap on the popup outside its buttons closes it.
        binding.popupLayout.setOnClickListener(v -> binding.popupLayout.setVisibility(View.GONE));
        binding.takePhotoButton.setOnClickListener(v -> {
            binding.popupLayout.setVisibility(View.GONE);
            requestPhoto(ACTION_CAMERA);
        });
        binding.galleryButton.setOnClickListener(v -> {
            binding.popupLayout.setVisibility(View.GONE);
            requestPhoto(ACTION_ALBUM);
        });
    }

    /**
     * On a ResultShareActivity the permission request is handed to the screen; on any other screen
     * the intent starts with no permission step.
     */
    private void requestPhoto(int actionType) {
        if (activity instanceof ResultShareActivity) {
            ((ResultShareActivity) activity).methodRequiresTwoPermission(actionType);
        } else {
            afterPermissionGet(actionType);
        }
    }

    /**
     * The permissions are there: opens the camera (ACTION_CAMERA) or the photo picker (any other
     * action), and shows the photo that comes back.
     */
    public void afterPermissionGet(int actionType) {
        Intent intent;
        if (actionType == ACTION_CAMERA) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
        }
        // On an EasyBaseFragmentActivity the result arrives in this callback; a result other than
        // RESULT_OK, such as a cancel, leaves the current photo as it is.
        if (activity instanceof EasyBaseFragmentActivity) {
            ((EasyBaseFragmentActivity) activity).startActivityForResult(intent, (requestCode, resultCode, data) -> {
                if (resultCode == Activity.RESULT_OK) {
                    setPhoto(readPhoto(data));
                }
            });
        } else {
            // Here the result goes to the activity with actionType as its request code, and this
            // page does not read it.
            activity.startActivityForResult(intent, actionType);
        }
    }

    /**
     * Returns null for a missing intent or a picture it cannot read; setPhoto then clears the
     * photo and shows the add button again.
     */
    private Bitmap readPhoto(Intent data) throws Exception {
        if (data == null) {
            return null;
        }
        // A picker result carries a content URI; the stream is opened through the content resolver
        // and closed by try-with-resources once decoded.
        Uri uri = data.getData();
        if (uri != null) {
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                return in == null ? null : BitmapFactory.decodeStream(in);
            }
        }
        // The camera without an output file returns a small picture in the extras.
        Object thumbnail = data.getExtras() == null ? null : data.getExtras().get("data");
        return thumbnail instanceof Bitmap ? (Bitmap) thumbnail : null;
    }

    /**
     * The add button is shown only while there is no photo, so a null bitmap brings it back.
     */
    public void setPhoto(Bitmap bitmap) {
        this.photo = bitmap;
        binding.photoImage.setImageBitmap(bitmap);
        binding.addPhotoButton.setVisibility(bitmap == null ? View.VISIBLE : View.GONE);
    }

    @Override
    protected boolean hasPicture() {
        return photo != null;
    }

    public void setOnShareBtnClick(View.OnClickListener listener) {
        binding.shareButton.setOnClickListener(listener);
    }
}
