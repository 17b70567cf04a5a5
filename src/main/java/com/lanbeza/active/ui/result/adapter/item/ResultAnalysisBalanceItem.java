package com.lanbeza.active.ui.result.adapter.item;

import android.content.Context;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.vm.base.Balance;
import com.lanbeza.active.vm.base.analysis.Altitude;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Left/right power balance card: the left and the right share (in %) over the ride, with the
 * average of each side. Samples whose right share is 0 carry no balance (the view model gives
 * both sides 0 then) and are left out of the averages.
 */
public class ResultAnalysisBalanceItem extends ResultAnalysisChartItem<Balance, Altitude> {
    private final Series left = new Series();
    private final Series right = new Series();

    public ResultAnalysisBalanceItem(Context context) {
        super(context, 4103, "distance");
    }

    @Override
    public void setList(ArrayList<Balance> balanceList) {
        super.setList(balanceList);
        binding.indexText.setText(App.get("L/R Balance"));
        binding.subTitle1.setText(App.get("Left Balance"));
        binding.subTitle2.setText(App.get("Right Balance"));

        left.clear();
        right.clear();
        float totalLeft = 0;
        float totalRight = 0;
        int count = 0;
        for (Balance balance : balanceList) {
            left.add(balance.distance, balance.time, balance.left);
            right.add(balance.distance, balance.time, balance.right);
            if (balance.right != 0) {
                totalLeft += balance.left;
                totalRight += balance.right;
                count++;
            }
        }
        float avgLeft = count == 0 ? 0 : totalLeft / count;
        float avgRight = count == 0 ? 0 : totalRight / count;

        DecimalFormat df = new DecimalFormat("##0.#");
        binding.subText1.setText(df.format(avgLeft) + "%");
        binding.subText2.setText(df.format(avgRight) + "%");
        draw(axisKey);
    }

    @Override
    protected void draw(String key) {
        initXAxisLabelCustom(key);
        showOnLeftAxis(lines(seriesDataSet(left.get(key), App.get("Left Balance"), getColor(R.color.main_green)),
                seriesDataSet(right.get(key), App.get("Right Balance"), getColor(R.color.main_yellow))), 0, 100);
    }
}
