/*
 * Builds its pages in code from two parallel arrays, with a picture and a localized text for each
 * index. It puts the pages into a ViewPager and adds one dot per page. A page change listener
 * keeps the dots and buttons in step with the shown page. Next moves one page forward. Skip, Start
 * and the back key all go through close, which records the tutorial as shown in the view model
 * before finishing.
 */
package com.lanbeza.active.ui.tutorial;

import com.lanbeza.active.base.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.lanbeza.active.R;
import com.lanbeza.active.databinding.ActivityTutorialBinding;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.adapter.ViewPagerAdapter;
import com.lanbeza.active.vm.tutorial.TutorialViewModel;

import java.util.ArrayList;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The guide ResultActivity opens on the first visit of the home screen after sign-in: a few pages
 * about pairing the device, syncing rides and sending routes. Skipping or finishing it marks it
 * shown, so it does not open again until the next sign-in.
 */
@AndroidEntryPoint(BaseActivity.class)
public class TutorialActivity extends Hilt_TutorialActivity<ActivityTutorialBinding, TutorialViewModel> {

    /** Image and text key of each page. */
    static final int[] PAGE_IMAGES = {R.drawable.img_bryton_add_device, R.drawable.icon_tabbar_result_gn, R.drawable.icon_tab_bar_course_gn};
    /**
     * Paired with PAGE_IMAGES by index. Pages are counted from this array, so PAGE_IMAGES needs at
     * least as many entries.
     */
    static final String[] PAGE_TEXTS = {"PairNewDevice", "Activitysynctoapp", "sendRouteToDev"};

    /**
     * One dot per page, in page order, so showPage can colour each dot by its index.
     */
    private final ArrayList<TextView> dots = new ArrayList<>();

    @Override
    protected TutorialViewModel createViewModel() {
        return new ViewModelProvider(this).get(TutorialViewModel.class);
    }

    @Override
    protected ActivityTutorialBinding createViewBinding(LayoutInflater inflater) {
        return ActivityTutorialBinding.inflate(inflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setActionbarVisibility(View.GONE);

        ArrayList<View> pages = new ArrayList<>();
        for (int i = 0; i < PAGE_TEXTS.length; i++) {
            pages.add(createPage(PAGE_IMAGES[i], i18N.get(PAGE_TEXTS[i])));
            TextView dot = new TextView(this);
            // A filled circle character serves as the dot; its colour, not its text, marks the
            // page.
            dot.setText("\u25CF");
            dot.setPadding(8, 0, 8, 0);
            binding.dotLayout.addView(dot);
            dots.add(dot);
        }
        binding.viewPager.setAdapter(new ViewPagerAdapter(this, pages));
        // Sets the first page's dot and buttons here, because the page change listener acts only
        // when the page changes.
        showPage(0);
    }

    private View createPage(int imageRes, String text) {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        ImageView image = new ImageView(this);
        image.setImageResource(imageRes);
        page.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(0xFFFFFFFF);
        // The size is in sp, the unit that TextView.setTextSize uses for a bare number.
        textView.setTextSize(18);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(40, 40, 40, 0);
        page.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return page;
    }

    /**
     * Marks the current page's dot, and shows Start instead of Next on the last page.
     */
    private void showPage(int position) {
        for (int i = 0; i < dots.size(); i++) {
            // The current page's dot gets the highlight colour and every other dot the dim one.
            dots.get(i).setTextColor(i == position ? 0xFF2BC48A : 0xFF3B475D);
        }
        // With three pages, position 2 is the last one, so Next and Skip go away and Start
        // appears.
        boolean last = position == PAGE_TEXTS.length - 1;
        binding.nextButton.setVisibility(last ? View.GONE : View.VISIBLE);
        // Skip becomes INVISIBLE rather than GONE, so it keeps its space and the views around it
        // do not shift.
        binding.skipButton.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
        binding.startButton.setVisibility(last ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initText() {
        binding.skipButton.setText(i18N.get("Skip"));
        binding.nextButton.setText(i18N.get("Next"));
        binding.startButton.setText(i18N.get("LetsStart"));
    }

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    @Override
    protected void initFont() {

    }

    @Override
    protected void setListeners() {
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Called for each page reached by a swipe or by Next.
                showPage(position);
            }
        });
        // Next is hidden on the last page, so the index it asks for stays within the pages.
        binding.nextButton.setOnClickListener(v -> binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1));
        binding.skipButton.setOnClickListener(v -> close());
        binding.startButton.setOnClickListener(v -> close());
    }

    @Override
    public void onBackPressed() {
        // Back closes the same way as Skip, so leaving with the back key also marks the tutorial
        // shown.
        close();
    }

    private void close() {
        // Recorded first, so every exit through close counts as having seen the guide.
        viewModel.setTutorialShown();
        finish();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, TutorialActivity.class);
    }
}
