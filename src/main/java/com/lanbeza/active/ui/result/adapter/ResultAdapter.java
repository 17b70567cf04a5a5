package com.lanbeza.active.ui.result.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.bleplugin.ParserUtil;
import com.lanbeza.active.databinding.ItemCalendarTitleBinding;
import com.lanbeza.active.databinding.ItemResultBinding;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.TimeUtilByLee;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.vm.base.DayActivity;
import com.lanbeza.active.vm.result.ResultViewModel;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * The home screen's ride list. Rows are rides (DayActivity); a String row is a heading. Each ride
 * shows its map thumbnail; a ride without one has its FIT file fetched once so the repository can
 * make it, and the row shows "loading" until the list is refreshed with the new image. A ride the
 * repository found without positions shows no map.
 */
public class ResultAdapter extends FreeRecyclerViewAdapter<Object> {
    public static final int TYPE_RESULT = 0;
    public static final int TYPE_TITLE = 1;

    public interface OnResultItemClickListener {
        /** A long press on a ride: open the multi-select screen. */
        void onEditClick();

        void onResultItemClick(int position, DayActivity dayActivity);
    }

    private final ResultViewModel viewModel;
    private OnResultItemClickListener onResultItemClickListener;

    public ResultAdapter(Activity activity, ArrayList<Object> list, ResultViewModel viewModel) {
        super(activity, list);
        this.viewModel = viewModel;
    }

    public void setOnResultItemClickListener(OnResultItemClickListener listener) {
        this.onResultItemClickListener = listener;
    }

    @Override
    public View initView(int viewType) {
        if (viewType == TYPE_TITLE) {
            return ItemCalendarTitleBinding.inflate(LayoutInflater.from(activity)).getRoot();
        }
        return ItemResultBinding.inflate(LayoutInflater.from(activity)).getRoot();
    }

    @Override
    public int getViewType(int position) {
        return getItem(position) instanceof DayActivity ? TYPE_RESULT : TYPE_TITLE;
    }

    @Override
    public void setView(int position, int viewType, View view) {
        Object item = getItem(position);
        if (viewType == TYPE_TITLE) {
            ItemCalendarTitleBinding.bind(view).title.setText(String.valueOf(item));
            return;
        }
        DayActivity dayActivity = (DayActivity) item;
        ItemResultBinding binding = ItemResultBinding.bind(view);
        bindRide(activity, binding, dayActivity);
        binding.selectIcon.setVisibility(View.GONE);

        // An empty path is the repository's mark for a ride without positions (indoor): no map to make.
        boolean noTrack = dayActivity.mapImage != null && dayActivity.mapImage.isEmpty();
        binding.mapLayout.setVisibility(noTrack ? View.GONE : View.VISIBLE);
        Bitmap thumbnail = loadThumbnail(dayActivity);
        if (thumbnail != null) {
            binding.mapImage.setImageBitmap(thumbnail);
            binding.mapLoadingTxt.setVisibility(View.GONE);
        } else {
            binding.mapImage.setImageBitmap(null);
            binding.mapLoadingTxt.setVisibility(View.VISIBLE);
            binding.mapLoadingTxt.setText(i18N.get("M_Loading"));
            // Asked once per ride; the repository clears the flag when it gives up.
            if (!noTrack && !dayActivity.isGenImageIng && viewModel != null) {
                dayActivity.isGenImageIng = true;
                viewModel.getActivityFileByView(dayActivity);
            }
        }

        view.setOnClickListener(v -> {
            if (onResultItemClickListener != null) {
                onResultItemClickListener.onResultItemClick(position, dayActivity);
            }
        });
        view.setOnLongClickListener(v -> {
            if (onResultItemClickListener != null) {
                onResultItemClickListener.onEditClick();
            }
            return true;
        });
    }

    /**
     * Name, date, distance (in the rider's unit) and moving time of one ride.
     */
    public static void bindRide(Activity activity, ItemResultBinding binding, DayActivity dayActivity) {
        binding.resultIcon.setImageResource(R.drawable.icon_tabbar_result_gn);
        binding.resultNameText.setText(dayActivity.name);
        String dateFormat = App.profile != null && App.profile.timeUnit != null
                ? App.profile.timeUnit.getDateFormat() : "yyyy/MM/dd";
        binding.resultDateText.setText(new SimpleDateFormat(dateFormat + " HH:mm").format(dayActivity.getDate()));
        binding.resultDistanceText.setText(formatDistance(dayActivity.distance) + " " + Utils.getUnitByKM());
        binding.resultTimeText.setText(TimeUtilByLee.secondsToTime(dayActivity.duration));
    }

    /** km in the rider's unit, at most two decimals with a '.' ("12.35", "5"). */
    public static String formatDistance(double km) {
        DecimalFormat df = new DecimalFormat("##0.##");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        return df.format(Utils.convertKM(km));
    }

    /**
     * The ride's map image: the path the database holds (relative to the files folder), else the
     * image named after the ride's file; null when neither exists yet.
     */
    private Bitmap loadThumbnail(DayActivity dayActivity) {
        File file = null;
        if (dayActivity.mapImage != null && !dayActivity.mapImage.isEmpty()) {
            file = new File(activity.getFilesDir(), dayActivity.mapImage);
        }
        if (file == null || !file.exists()) {
            String userId = ProfileUtil.getInstance().getPrefString("userId");
            file = new File(activity.getFilesDir(), userId + File.separator + "png" + File.separator
                    + ParserUtil.fileIdToFormatString(dayActivity.localStartTime) + ".png");
        }
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
