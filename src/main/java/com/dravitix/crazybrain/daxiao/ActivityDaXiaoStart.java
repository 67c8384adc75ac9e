/*
 * Lets the player choose between mode 1 and the timed mode 2, then starts ActivityDaXiaoGame with
 * that choice in the GameMode extra.
 */
package com.dravitix.crazybrain.daxiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityDaXiaoStart extends BaseActivity {
    private Intent intent;
    @ViewInject(click = "onclick", id = R.id.fxNotimeMode)
    ImageView fxNotimeMode;
    @ViewInject(click = "onclick", id = R.id.fxTimeMode)
    ImageView fxTimeMode;
    @ViewInject(click = "onclick", id = R.id.fxStartBtn)
    ImageView fxStartBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daxiao_start);

        // One Intent is built once and reused, so each switchMode call overwrites its GameMode
        // extra and the game gets the last choice. Mode 1 is selected by default.
        intent = new Intent(this, ActivityDaXiaoGame.class);
        switchMode(true);
    }

    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.fxNotimeMode:
                switchMode(true);
                break;
            case R.id.fxTimeMode:
                switchMode(false);
                break;
            case R.id.fxStartBtn:
                // This screen stays open, so finishing the game or its result screen returns here.
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Exactly one of the two mode images is marked selected at a time, keeping the highlight in
     * step with the extra.
     */
    private void switchMode(boolean isNotimeMode) {
        if (isNotimeMode) {
            fxNotimeMode.setSelected(true);
            fxTimeMode.setSelected(false);
            intent.putExtra("GameMode", 1);
        } else {
            fxNotimeMode.setSelected(false);
            fxTimeMode.setSelected(true);
            intent.putExtra("GameMode", 2);
        }

    }
}
