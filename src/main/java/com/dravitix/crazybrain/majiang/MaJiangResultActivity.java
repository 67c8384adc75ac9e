/*
 * Collects the difficulty choice and launches MaJiangActivity with it: "sample" stores GameMode 4
 * and "difficult" stores 12 in a single reusable Intent. The start button launches only after a
 * mode has been tapped, and otherwise shows a toast. A later tap overwrites the earlier GameMode
 * extra because the key is the same.
 */
package com.dravitix.crazybrain.majiang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Lets the user select the difficulty mode and start the game.
 */

public class MaJiangResultActivity extends BaseActivity {

    @ViewInject(id = R.id.sample, click = "onclick")
    ImageView sample;
    @ViewInject(id = R.id.difficult, click = "onclick")
    ImageView difficult;
    @ViewInject(id = R.id.majiang_start, click = "onclick")
    ImageView majiang_start;
    /**
     * Built once in onCreate, so repeated starts reuse the last mode chosen.
     */
    private Intent intent;
    private boolean modeChosen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_majiang_result);
        intent = new Intent(this, MaJiangActivity.class);
    }

    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.sample:
                intent.putExtra("GameMode", 4);
                modeChosen = true;
                break;
            case R.id.difficult:
                intent.putExtra("GameMode", 12);
                modeChosen = true;
                break;
            case R.id.majiang_start:
                // Stays false until one of the two mode images is tapped.
                if (modeChosen) {
                    startActivity(intent);
                } else {
                    showToast("请选择难度模式");
                }
                break;

            default:
                break;
        }
    }
}
