/*
 * Shows a two-page share screen, a map page and a photo page, for one recorded activity, reading
 * the file name, activity id, track points and four stat strings from the launching intent. If a
 * cached background PNG for the activity is missing, onCreate asks the view model to build a
 * static map from the points. If the PNG exists, it posts the name to mShareBGFilepath at once.
 * Either way, the observer on that LiveData decodes the PNG into the map page. Each page's share
 * button writes that page's bitmap to a per-user PNG and hands the file to SocialSharingUtil. Tab
 * clicks and pager swipes are kept in step, and photo actions go through a permission check first.
 */
package com.lanbeza.active.ui.result;

import com.lanbeza.active.base.BaseActivity;
import dagger.hilt.android.AndroidEntryPoint;
import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ActivityResultShareBinding;
import com.lanbeza.active.ui.result.pager.MapPager;
import com.lanbeza.active.ui.result.pager.PhotoPager;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.SocialSharingUtil;
import com.lanbeza.active.utils.ToastUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.vm.result.ResultInfoViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The generic parameters bind the activity to its view binding and ResultInfoViewModel, and the
 * Hilt-generated base adds injection on top of BaseActivity.
 */
@AndroidEntryPoint(BaseActivity.class)
public class ResultShareActivity extends Hilt_ResultShareActivity<ActivityResultShareBinding, ResultInfoViewModel> {
    /**
     * Keys of the string extras that onCreate reads from the launching intent.
     */
    public static final String FILE_NAME = "filename";
    public static final String ACTIVITY_ID = "act_id";

    /**
     * The value under this key must be JSON array text, and it is parsed only when the cached
     * background PNG does not exist yet.
     */
    public static final String POINTS = "points";

    /**
     * These four stat strings are passed unchanged to both pages' constructors.
     */
    public static final String R_DISTANCE = "r_distance";
    public static final String R_SPEED = "r_speed";
    public static final String R_TIME = "r_time";
    public static final String R_ALT = "r_alt";

    /**
     * Both pages are created in onCreate and used afterwards by the background observer, the share
     * listeners and the permission path.
     */
    private MapPager mapPager;
    private PhotoPager photoPager;

    @Override
    protected void initText() {
        // Translations are stored into App under fixed keys first, so the App.get calls below read
        // them back.
        App.put("Map", i18N.get("map"));
        App.put("Photo", i18N.get("B_Photo"));
        App.put("Stats Style", i18N.get("StatsStyle"));
        setTitle(App.get("#TGIF Bike to Work"));
        binding.mapTab.textView.setText(App.get("Map"));
        binding.photoTab.textView.setText(App.get("Photo"));

    }

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    @Override
    protected void initFont() {

    }

    @Override
    protected com.lanbeza.active.vm.result.ResultInfoViewModel createViewModel() {
        return new ViewModelProvider(this).get(com.lanbeza.active.vm.result.ResultInfoViewModel.class);
    }

    @Override
    protected ActivityResultShareBinding createViewBinding(android.view.LayoutInflater inflater) {
        return ActivityResultShareBinding.inflate(inflater);
    }

    @Override
    protected void setListeners() {
        // One listener serves both tabs; it compares the clicked view and smooth-scrolls the pager
        // to page 0 or page 1.
        View.OnClickListener onClickListener = (View v) -> {
            if (v.equals(binding.mapTab)) {
                binding.viewPager.setCurrentItem(0, true);
            } else if (v.equals(binding.photoTab)) {
                binding.viewPager.setCurrentItem(1, true);
            }
        };

        binding.mapTab.setOnClickListener(onClickListener);
        binding.photoTab.setOnClickListener(onClickListener);

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both tabs are cleared before one is set, so exactly one is selected for pages 0
                // and 1 and none for any other index.
                binding.mapTab.setSelected(false);
                binding.photoTab.setSelected(false);

                if (position == 0)
                    binding.mapTab.setSelected(true);
                else if (position == 1)
                    binding.photoTab.setSelected(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    public static android.content.Intent createIntent(android.content.Context context, ResultInfoViewModel vm) {

        Intent intent =
                new android.content.Intent(context, ResultShareActivity.class);

        return intent;
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        // 改變tab TextColor
        binding.mapTab.setSelected(true);

        com.lanbeza.active.views.adapter.ViewPagerAdapter adapter;

        Intent intent = getIntent();
        String filename = intent.getStringExtra(FILE_NAME);
        String actId = intent.getStringExtra(ACTIVITY_ID);
        String points = intent.getStringExtra(POINTS);
        // The two images are named differently: with actId "7" and filename "ride", the background
        // is 7_ride_Share.png and the shared image is ride_Share.png, both under
        // files/<userId>/png.
        String bgFilepath = actId + "_" + filename + "_Share";
        String shareFilepath = filename + "_Share";

        String userId = ProfileUtil.getInstance().getPrefString("userId");

        // The cached background is checked first; only when it is missing are the points turned
        // into a static map request.
        File pngfile = new File(getFilesDir(), userId + java.io.File.separator + "png" + java.io.File.separator + bgFilepath + ".png");
        if (!pngfile.exists()) {
            //產生底圖
            try {
                JSONArray original = new JSONArray(points);
                if (original.length() > 0) {
                    // A single point is appended to itself, so the array passed on holds two
                    // entries.
                    if (original.length() == 1)
                        original.put(original.getJSONObject(0));

                    // The points go through shrinkSameple with 200, and only its result reaches
                    // getStaticMap. The name given there equals bgFilepath, so a later visit finds
                    // the file and skips this branch.
                    JSONArray JA = viewModel.shrinkSameple(original, 200);

                    viewModel.getStaticMap(actId, JA, actId + "_" + filename + "_Share");
                }
            } catch (JSONException e) {
                // Malformed points JSON is only logged, so no background is requested and the map
                // page gets no bitmap from here.
                e.printStackTrace();
            }
        } else {
            viewModel.mShareBGFilepath.setValue(bgFilepath);
        }

        viewModel.mShareBGFilepath.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String filepath) {
                // The emitted value only decides whether to load; the path is rebuilt from
                // bgFilepath. The callback uses mapPager, which is assigned further down in this
                // method.
                if (filepath != null && !filepath.isEmpty()) {
                    String code = ProfileUtil.getInstance().getPrefString("userId");
                    java.io.File file = new java.io.File(getFilesDir(), code + java.io.File.separator + "png" + java.io.File.separator + bgFilepath + ".png");
                    if (file.exists()) {
                        Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath());
                        mapPager.setMapViewBitmat(bm);
                        mapPager.invalidate();
                    } else {
                        // A missing file resets the value to the empty string, which the check
                        // above ignores, so the reset cannot loop.
                        viewModel.mShareBGFilepath.setValue("");
                    }
                }
            }
        });


        String dis = intent.getStringExtra(R_DISTANCE);
        String speed = intent.getStringExtra(R_SPEED);
        String time = intent.getStringExtra(R_TIME);
        String alt = intent.getStringExtra(R_ALT);

        // Both pages get the same stat strings. Their order in viewList puts the map at index 0
        // and the photo at index 1, which the tab logic relies on.
        mapPager = new MapPager(this, dis, speed, time, alt);
        photoPager = new PhotoPager(this, dis, speed, time, alt);

        ArrayList<android.view.View> viewList = new ArrayList<>();
        viewList.add(mapPager);
        viewList.add(photoPager);

        adapter = new com.lanbeza.active.views.adapter.ViewPagerAdapter(this, viewList);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setCurrentItem(0);

        // 延遲重繪兩個頁面
        postDelayed(() -> {
            mapPager.invalidate();
            photoPager.invalidate();
        },150);

        // 系統分享
        View.OnClickListener onShareBtnClick1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map page renders the image to share; a null bitmap only shows a toast and
                // nothing is written.
                Bitmap bmp = mapPager.getShareBitmap();
                if (bmp != null) {
                    // 將bitmap儲存到檔案
                    File file = new File(getFilesDir(), userId + File.separator + "png" + File.separator + shareFilepath + ".png");
                    // Both pages write to the same share file name, so each share overwrites the
                    // image of the previous one.
                    if (bmp2File(bmp, file)) {
                        // 進行分享
                        SocialSharingUtil.getInst().share(getBaseContext(), "Share", file);
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "Share file is not ready.");
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), "No Image There.");
                }
            }
        };

        mapPager.setOnShareBtnClick(onShareBtnClick1);

        View.OnClickListener onShareBtnClick2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This follows the same steps as the map listener, but uses the photo page's
                // bitmap.
                Bitmap bmp = photoPager.getShareBitmap();
                if (bmp != null) {
                    // 將bitmap儲存到檔案
                    File file = new File(getFilesDir(), userId + File.separator + "png" + File.separator + shareFilepath + ".png");
                    if (bmp2File(bmp, file)) {
                        // 進行分享
                        SocialSharingUtil.getInst().share(getBaseContext(), "Share", file);
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "Share file is not ready.");
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), "No Image There.");
                }
            }
        };
        photoPager.setOnShareBtnClick(onShareBtnClick2);

    }


    /**
     * 將bitmap轉成檔案
     */
    private boolean bmp2File(Bitmap bitmap, File fileToWrite) {
        // Returns true only when the stream opens and compression runs without an exception. If
        // the userId/png folder does not exist, opening the stream throws and false is returned.
        boolean isSuccess = false;
        //如果分享檔案已經存在, 先刪除再創建
        if (fileToWrite.exists())
            fileToWrite.delete();
        try (FileOutputStream out = new FileOutputStream(fileToWrite)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSuccess;
    }


    public static final int ACTION_ALBUM_13 = 4099;
    /**
     * With both media-image read and camera permission held, the action type goes straight to
     * photoPager. Otherwise a confirm dialog appears, and its OK button requests both permissions
     * using actionType as the request code.
     */
    public void methodRequiresTwoPermission(int actionType) {
        String[] perms = {
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.CAMERA
        };
        // hasPermissions is true only if every listed permission is held, so a single missing one
        // leads to the dialog.
        if (EasyPermissions.hasPermissions(this, perms)) {
            photoPager.afterPermissionGet(actionType);
        } else {

            ConfirmDialog.showSelf(activity, i18N.get("B_OK"), "", i18N.get("M_PhotoRequest"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ActivityCompat.requestPermissions(activity,
                            perms, actionType);
                }
            });


        }
    }
}
