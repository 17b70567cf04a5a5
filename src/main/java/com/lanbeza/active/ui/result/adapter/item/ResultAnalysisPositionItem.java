/*
 * Builds one stepped time line of seated or standing samples and sums how long each position
 * lasted. setList fills entries and both totals in one pass, writes the totals as times and draws.
 * draw always uses the time axis and reads only entries.
 */
package com.lanbeza.active.ui.result.adapter.item;

import android.content.Context;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.utils.TimeUtilByLee;
import com.lanbeza.active.vm.base.Position;
import com.lanbeza.active.vm.base.analysis.Altitude;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Rider position card: seated (0) or standing (1) over the ride time, with the time spent in each.
 * Each sample's position lasts until the next sample; the points carry no distance, so the card
 * has no distance axis.
 */
public class ResultAnalysisPositionItem extends ResultAnalysisChartItem<Position, Altitude> {
    public static final int POSITION_SEATED = 0;
    public static final int POSITION_STANDING = 1;

    private final List<Entry> entries = new ArrayList<>();
    /**
     * Milliseconds in each position, summed from the gaps between consecutive samples.
     */
    long seatedMs;
    long standingMs;

    public ResultAnalysisPositionItem(Context context) {
        super(context, 4112, "time");
    }

    @Override
    public void setList(ArrayList<Position> positionList) {
        super.setList(positionList);
        binding.indexText.setText(App.get("Position"));
        binding.subTitle1.setText(App.get("Time Seat"));
        binding.subTitle2.setText(App.get("Time Stand"));

        entries.clear();
        seatedMs = 0;
        standingMs = 0;
        for (int i = 0; i < positionList.size(); i++) {
            Position position = positionList.get(i);
            entries.add(new Entry(position.time, position.position));
            // A sample's position lasts until the next sample's time, so the last sample adds no
            // time. For times 0, 60000 and 90000 ms with positions 0, 1 and 0, seated is 60000 and
            // standing is 30000.
            if (i + 1 < positionList.size()) {
                // A later sample with an earlier time gives a span of 0, not a negative one.
                long span = Math.max(0, positionList.get(i + 1).time - position.time);
                // Any position value other than 1 counts as seated.
                if (position.position == POSITION_STANDING) {
                    standingMs += span;
                } else {
                    seatedMs += span;
                }
            }
        }
        // Division by 1000 drops the part below a second before the value is formatted as a time.
        binding.subText1.setText(TimeUtilByLee.secondsToTime((int) (seatedMs / 1000)));
        binding.subText2.setText(TimeUtilByLee.secondsToTime((int) (standingMs / 1000)));
        draw(AXIS_TIME);
    }

    /** The card has no distance axis: key is always "time". */
    @Override
    protected void draw(String key) {
        initXAxisLabelCustom(AXIS_TIME);
        LineDataSet dataSet = seriesDataSet(entries, App.get("Position"), getColor(R.color.main_green));
        dataSet.setDrawFilled(true);
        dataSet.setFillColor(getColor(R.color.main_green));
        // The top of 1.2 leaves room above the standing level of 1 so that the filled line does
        // not touch the top edge.
        showOnLeftAxis(lines(dataSet), 0, 1.2f);
    }

    /**
     * Reports the axis switch as not enabled, to match draw ignoring its key.
     */
    @Override
    public boolean isSwitchEnabled() {
        return false;
    }
}
