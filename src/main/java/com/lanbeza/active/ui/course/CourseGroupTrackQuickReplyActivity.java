/*
 * Lists the rider's quick replies and edits them through an input dialog. refresh() rebuilds the
 * rows from viewModel.getQuickReplies() and appends a null entry that stands for the "add" row
 * while fewer than MAX_REPLIES exist; it runs when the data is set up and after every confirmed
 * dialog. A reply's row opens the dialog with its index and text; the add row passes index -1,
 * which makes the confirm step call addReply instead of setReply. onResume reports the page visit
 * through the view model.
 */
package com.lanbeza.active.ui.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.base.BaseActivity;
import com.lanbeza.active.databinding.ActivityCourseGroupTrackQuickReplyBinding;
import com.lanbeza.active.utils.FirebaseCustomUtil;
import com.lanbeza.active.utils.ToastUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.views.dialog.InputDialog;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.base.QuickReply;
import com.lanbeza.active.vm.course.CourseGroupTrackQuickReplyViewModel;

import java.util.ArrayList;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The rider's quick replies: a tap edits one (an empty text removes it), the last row adds one.
 * They are kept, used by the chat and given to the device while it rides the group ride.
 */
@AndroidEntryPoint(BaseActivity.class)
public class CourseGroupTrackQuickReplyActivity extends Hilt_CourseGroupTrackQuickReplyActivity<ActivityCourseGroupTrackQuickReplyBinding, CourseGroupTrackQuickReplyViewModel> {
    private ReplyAdapter adapter;

    @Override
    protected CourseGroupTrackQuickReplyViewModel createViewModel() {
        return new ViewModelProvider(this).get(CourseGroupTrackQuickReplyViewModel.class);
    }

    @Override
    protected ActivityCourseGroupTrackQuickReplyBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivityCourseGroupTrackQuickReplyBinding.inflate(layoutInflater);
    }

    @Override
    protected void initText() {
        setTitle(i18N.get("EditQR"));
        binding.hintText.setText(i18N.get("GRQuickReplyHint"));
    }

    @Override
    protected void initColor() {
    }

    @Override
    protected void initFont() {
    }

    @Override
    protected void initData() {
        // The adapter starts with no rows; refresh() fills it straight away.
        adapter = new ReplyAdapter(new ArrayList<>());
        binding.quickReplyList.setLayoutManager(new AdvancedLinearLayoutManager(this));
        binding.quickReplyList.setAdapter(adapter);
        refresh();
    }

    @Override
    protected void setListeners() {
    }

    private void refresh() {
        // Copies the replies into a list of Object so that the null add-row marker can sit beside
        // QuickReply items.
        ArrayList<Object> rows = new ArrayList<>(viewModel.getQuickReplies());
        // With MAX_REPLIES replies no add row appears; with one fewer, the add row follows the
        // last reply.
        if (viewModel.getQuickReplies().size() < CourseGroupTrackQuickReplyViewModel.MAX_REPLIES) {
            rows.add(null);
        }
        adapter.swapItems(rows);
    }

    private void edit(int index, String current) {
        InputDialog dialog = new InputDialog(this);
        dialog.setTitle(i18N.get("EditQR"))
                .setDefaultInput(current == null ? "" : current)
                .setOnInputConfirmListener(text -> {
                    // Index -1 comes only from the add row; if addReply refuses the text, a "Fail"
                    // toast is shown and the list is still refreshed.
                    if (index < 0) {
                        if (!viewModel.addReply(text)) {
                            ToastUtil.showToast(this, i18N.get("Fail"));
                        }
                    } else {
                        // The row position equals the reply's index in getQuickReplies(), because
                        // the add row, when present, is always last.
                        viewModel.setReply(index, text);
                    }
                    refresh();
                });
        dialog.show();
    }

    private class ReplyAdapter extends FreeRecyclerViewAdapter<Object> {
        ReplyAdapter(ArrayList<Object> items) {
            super(CourseGroupTrackQuickReplyActivity.this, items);
        }

        @Override
        public View initView(int viewType) {
            TextView row = new TextView(activity);
            row.setTextSize(16);
            // Converts 16 dp to pixels; e.g. at density 2.0 the padding is 32 px.
            int pad = Math.round(16 * getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return row;
        }

        @Override
        public int getViewType(int position) {
            // The add row gets view type 1 and replies get 0; initView builds the same plain
            // TextView for both, and setView gives each its text, colour and click action.
            return getItem(position) == null ? 1 : 0;
        }

        @Override
        public void setView(int position, int viewType, View view) {
            TextView row = (TextView) view;
            Object item = getItem(position);
            if (item == null) {
                row.setText("+ " + i18N.get("B_Add"));
                row.setTextColor(0xFF2BB673);
                // An empty starting text and index -1 mark this as a new reply.
                row.setOnClickListener(v -> edit(-1, ""));
            } else {
                QuickReply reply = (QuickReply) item;
                row.setText(reply.message);
                row.setTextColor(Color.WHITE);
                // The position and text captured here are the ones current when the row was bound;
                // refresh() rebinds the rows after every change.
                row.setOnClickListener(v -> edit(position, reply.message));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.sendGroupRideEventToFirebase(FirebaseCustomUtil.BRYTON_GR_PAGE_QUICK_MESSAGE_EDIT);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, CourseGroupTrackQuickReplyActivity.class);
    }
}
