/*
 * Runs one memory game: each round shows `mode` distinct random tile numbers from 1 to 34, then,
 * when the button is pressed, a shuffled 16-tile grid mixing those tiles with distractors. The
 * player must tap the shown tiles in their original order. A right tap scores 1, and the last one
 * starts a new round. A wrong tap costs 2 and shows the original tiles for 2.5 s before a new
 * round. A one-second Runnable on `handler` advances `elapsedSeconds` while `pauseFlag` is true,
 * and `updateDate` redraws the digits. At 99 seconds it shows the time-over image, saves the score
 * and opens the score screen. `pauseFlag` is shared by the lifecycle callbacks, the pause menu,
 * the wrong-pick reveal and round setup, and each of them sets it from the visibility of the two
 * overlays.
 */
package com.dravitix.crazybrain.majiang;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.main.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Ma Jiang game logic.
 */
public class MaJiangActivity extends BaseActivity {

    @ViewInject(id = R.id.majiang_gridview)
    GridView majiang_gridview;
    @ViewInject(id = R.id.majiang_error_gridview)
    GridView majiang_error_gridview;
    @ViewInject(id = R.id.majiang_error_gridview_rl)
    RelativeLayout majiang_error_gridview_rl;
    /**
     * The click attribute routes taps on this view to the onclick method below, and the same holds
     * for the other views declared with click.
     */
    @ViewInject(id = R.id.majiang_wojihaole, click = "onclick")
    TextView majiang_wojihaole;
    /**
     * Marker that is visible in the memorise phase and hidden in the choose phase.
     * MaJiangAdapter.getView toggles it, and onCreate places it by mode.
     */
    @ViewInject(id = R.id.majiang_biaozhi)
    TextView majiang_biaozhi;
    // Score1 and Score2 用来表示分数，总是用两位数计数 比如表示15分 ，第一位为0 ,当个位数的时候，依此类推
    @ViewInject(id = R.id.score)
    TextView score;
    @ViewInject(id = R.id.score2)
    TextView score2;
    // Two-digit countdown display
    @ViewInject(id = R.id.timeOrScore1)
    TextView timeOrScore1;
    @ViewInject(id = R.id.timeOrScore2)
    TextView timeOrScore2;
    @ViewInject(id = R.id.defen_txt)
    TextView defen_txt;
    @ViewInject(id = R.id.game_pause, click = "onclick")
    ImageView game_pause;
    @ViewInject(id = R.id.continueGame, click = "onclick")
    LinearLayout continueGame;
    @ViewInject(id = R.id.goGameHome, click = "onclick")
    LinearLayout goGameHome;
    @ViewInject(id = R.id.restartGame, click = "onclick")
    LinearLayout restartGame;
    @ViewInject(id = R.id.pause_rl_show)
    RelativeLayout pause_rl_show;
    // false 时计时暂停
    private boolean pauseFlag = true;
    // True from onStop until onResume: nothing may start the clock then.
    private boolean stopped = false;
    /**
     * True from chooseMaJiang until the next startMaJiang. pauseInvisible and continuevisible use
     * it to rebuild and restore whichever phase was showing.
     */
    private boolean chooseFlag = false;
    /**
     * Index into autoMajiang of the tile the next correct tap must match. It resets to 0 each
     * round.
     */
    private int currentIndex = 0;
    private String TAG = "MaJiangActivity";
    /**
     * Overwritten in onCreate from the intent. It is both the number of tiles to memorise and the
     * test for easy (4) or hard (12) layout.
     */
    private int mode = 4;// 标示简单模式 具体到 gridview 上，总共4个item //12为 难模式 具体到 gridview 上，总共12个item
    private Handler handler;
    /**
     * The 16 tiles of the choose phase: distractors plus every tile of autoMajiang, shuffled.
     */
    protected List<Integer> chooseAutoMajiang;
    /**
     * Up to 10 simultaneous streams. Sample ids 1 and 2 follow the load order in onCreate.
     */
    private SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
    // 已用秒数
    private int elapsedSeconds;
    /**
     * Message codes for updateDate. COUNTDOWN redraws 99 - elapsedSeconds, and COUNTDOWN_OVER ends
     * the game once elapsedSeconds reaches 99.
     */
    private static final int COUNTDOWN = 100;
    private static final int COUNTDOWN_OVER = 101;
    /**
     * Kept across rounds and restarts, and never below 0 because wrong picks are floored.
     */
    private int majiangScore;
    /**
     * Tiles to memorise, in the order they must be picked back.
     */
    private List<Integer> autoMajiang;


    /**
     * Updates the countdown display and handles the time running out.
     */
    Handler updateDate = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNTDOWN: // 表示倒计时
                    if (mode == 12) {
                        setTimeOrScore(timeOrScore1, timeOrScore2, 99 - elapsedSeconds);
                    } else {
                        setTimeOrScore(timeOrScore1, timeOrScore2, 99 - elapsedSeconds);
                    }
                    break;
                case COUNTDOWN_OVER:
                    // Time over reuses the wrong-pick overlay with a time-over background and its
                    // inner grid hidden. onResume and continueGame test this overlay's visibility,
                    // so they keep the clock stopped.
                    majiang_error_gridview_rl.setVisibility(View.VISIBLE);
                    majiang_error_gridview.setVisibility(View.GONE);
                    majiang_error_gridview_rl.setBackgroundResource(R.drawable.majiang_time_over);
                    // Stores the mode and the final score as a string through the BaseActivity
                    // helper before the score screen opens.
                    saveMaJiangScoreSharePerference(mode, String.valueOf(majiangScore), true);
                    // The 1.2 s delay leaves the time-over image on screen. Posting to `handler`
                    // means onDestroy cancels it if the activity ends first.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(MaJiangActivity.this, MaJiangScoreActivity.class);
                            intent.putExtra("GameScore", String.valueOf(majiangScore));
                            intent.putExtra("GameMode", mode);
                            startActivity(intent);
                            MaJiangActivity.this.finish();
                        }
                    }, 1200);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes only on the first press, not on auto-repeat. Back is consumed; other keys
        // (volume and the like) get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_majiang);
        // Load order fixes the sample ids: button13 becomes 1 (right pick) and button4 becomes 2
        // (wrong pick). The choose handler plays them by these ids.
        soundPool.load(this, R.raw.button13, 1);
        soundPool.load(this, R.raw.button4, 1);
        // MaJiangResultActivity sends 4 or 12. A missing extra gives -1, which takes every non-12
        // branch.
        mode = getIntent().getIntExtra("GameMode", -1);
        // In hard mode the marker sits above the tile grid, otherwise below the score label. Both
        // branches start the display at 99.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) majiang_biaozhi.getLayoutParams();
        if (mode == 12) {
            setTimeOrScore(timeOrScore1, timeOrScore2, 99);
            params.addRule(RelativeLayout.ABOVE, R.id.majiang_gridview);
        } else {
            setTimeOrScore(timeOrScore1, timeOrScore2, 99);
            params.addRule(RelativeLayout.BELOW, R.id.defen_txt);
        }
        // Every delayed action (clock ticks, round changes, reveal end, score screen) is posted on
        // this handler, so onDestroy can cancel them together.
        handler = new Handler();
        // The round is set up before the clock starts, and the first tick comes one second later.
        startMaJiang(1);
        theClock();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Counting stops while the activity is not visible and resumes in onResume, unless the
        // pause screen or the wrong-pick reveal is shown.
        stopped = true;
        pauseFlag = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        stopped = false;
        // The clock restarts only if neither the pause menu nor the wrong-pick or time-over
        // overlay is showing.
        pauseFlag = pause_rl_show.getVisibility() != View.VISIBLE && majiang_error_gridview_rl.getVisibility() != View.VISIBLE;
    }

    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.goGameHome:
                finish();
                break;
            case R.id.continueGame:
                // Continue resumes the clock unless the wrong-pick reveal is still up. In that
                // case the reveal's own Runnable restarts it through startMaJiang.
                pauseFlag = majiang_error_gridview_rl.getVisibility() != View.VISIBLE;
                continuevisible();
                break;
            case R.id.restartGame:
                restartvisible();
                // Resetting elapsedSeconds restarts the countdown at 99; majiangScore is kept.
                elapsedSeconds = 0;
                // startMaJiang recomputes pauseFlag straight away from the stopped state and the
                // pause screen, which restartvisible has just hidden.
                pauseFlag = true;
                startMaJiang(1);
                break;
            case R.id.game_pause:
                // Stops counting before the pause screen hides the board.
                pauseFlag = false;
                pauseInvisible();
                break;
            case R.id.majiang_wojihaole:
                // The "memorised" button moves the round into the choose phase.
                chooseMaJiang();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending clock tick and any queued round, reveal or score-screen Runnable
        // before the sound pool is freed.
        handler.removeCallbacksAndMessages(null);
        soundPool.release();
    }

    /**
     * Starts the ma jiang game, show the first set gridview
     *
     * @param displayMode display mode passed to the adapter.
     */
    private void startMaJiang(int displayMode) {
        // A round that begins while the screen is stopped or the pause screen is shown leaves the
        // clock stopped; onResume or continueGame starts it again.
        pauseFlag = !stopped && pause_rl_show.getVisibility() != View.VISIBLE;
        // Clearing the listener makes taps in the memorise phase do nothing until chooseMaJiang
        // installs a new one.
        chooseFlag = false;
        majiang_gridview.setOnItemClickListener(null);
        currentIndex = 0;
        // Draws `mode` distinct numbers from 1 to 34, for example 4 numbers such as 7, 22, 3 and
        // 30 in easy mode.
        autoMajiang = getAutoList(mode, 34);
        majiang_gridview.setVisibility(View.VISIBLE);
        // Display mode 1 shows the tiles face up and makes the adapter show the marker.
        majiang_gridview.setAdapter(new MaJiangAdapter(MaJiangActivity.this, autoMajiang, majiang_biaozhi, majiang_wojihaole, displayMode));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) majiang_gridview.getLayoutParams();
        // Integer division comes first. On a 1080-pixel-wide screen this gives 108 × 11 = 1188
        // wide, and 432 (one row of 4) or 1080 tall.
        params.width = getScreenWidth() / 10 * 11;
        if (mode == 4) {
            params.height = getScreenWidth() / 10 * 4;
        } else {
            params.height = getScreenWidth() / 10 * 10;
        }
    }

    /**
     * 暂停使得 各个控件不可见
     */
    private void pauseInvisible() {
        // The rebuilt adapter has its pause flag set, so getView leaves the marker alone.
        // chooseFlag decides whether the memorise list (mode 1) or the choose list (mode 2) is
        // redrawn.
        if (!chooseFlag) {
            MaJiangAdapter maJiangAdapter = new MaJiangAdapter(MaJiangActivity.this, autoMajiang, majiang_biaozhi, majiang_wojihaole, 1);
            maJiangAdapter.setPauseFlag(true);
            majiang_gridview.setAdapter(maJiangAdapter);
        } else {
            MaJiangAdapter maJiangAdapter = new MaJiangAdapter(MaJiangActivity.this, chooseAutoMajiang, majiang_biaozhi, majiang_wojihaole, 2);
            maJiangAdapter.setPauseFlag(true);
            majiang_gridview.setAdapter(maJiangAdapter);

        }
        pause_rl_show.setVisibility(View.VISIBLE);
        game_pause.setVisibility(View.INVISIBLE);
        majiang_gridview.setVisibility(View.INVISIBLE);
        majiang_wojihaole.setVisibility(View.INVISIBLE);
        majiang_biaozhi.setVisibility(View.INVISIBLE);
        timeOrScore1.setVisibility(View.INVISIBLE);
        timeOrScore2.setVisibility(View.INVISIBLE);
        score.setVisibility(View.INVISIBLE);
        score2.setVisibility(View.INVISIBLE);
        defen_txt.setVisibility(View.INVISIBLE);
    }

    /**
     * 重新开始 各控件可见
     */
    private void restartvisible() {
        game_pause.setVisibility(View.VISIBLE);
        pause_rl_show.setVisibility(View.INVISIBLE);
        majiang_gridview.setVisibility(View.VISIBLE);
        majiang_wojihaole.setVisibility(View.VISIBLE);
        majiang_biaozhi.setVisibility(View.VISIBLE);
        timeOrScore1.setVisibility(View.VISIBLE);
        timeOrScore2.setVisibility(View.VISIBLE);
        score.setVisibility(View.VISIBLE);
        score2.setVisibility(View.VISIBLE);
        defen_txt.setVisibility(View.VISIBLE);

    }

    /**
     * 继续游戏 各控件可见
     */
    private void continuevisible() {
        // The paused adapter did not touch the marker or the button, so they are restored here to
        // match the phase: marker and memorise button, or no marker and rules background.
        if (!chooseFlag) {
            majiang_biaozhi.setVisibility(View.VISIBLE);
            majiang_wojihaole.setBackgroundResource(R.drawable.majiang_wojihaole);
        } else {
            majiang_biaozhi.setVisibility(View.INVISIBLE);
            majiang_wojihaole.setBackgroundResource(R.drawable.majiang_game_rules);
        }
        game_pause.setVisibility(View.VISIBLE);
        pause_rl_show.setVisibility(View.INVISIBLE);
        majiang_gridview.setVisibility(View.VISIBLE);
        majiang_wojihaole.setVisibility(View.VISIBLE);
        timeOrScore1.setVisibility(View.VISIBLE);
        timeOrScore2.setVisibility(View.VISIBLE);
        score.setVisibility(View.VISIBLE);
        score2.setVisibility(View.VISIBLE);
        defen_txt.setVisibility(View.VISIBLE);
    }


    /**
     * myList指定排好号的麻将牌集合.
     *
     * @param size  集合的长度
     * @param total 麻将排好号了的
     * @return 指定排好号的麻将牌集合.
     */
    private List<Integer> getAutoList(int size, int total) {
        // Rejection sampling: numbers are drawn until `size` distinct ones are found. `size` must
        // not exceed `total`, or the loop never ends.
        Random rand = new Random();
        List<Integer> myList = new ArrayList<Integer>();
        while (myList.size() < size) {
            int num = rand.nextInt(total) + 1;// 1-total
            if (!myList.contains(num)) {
                myList.add(num);
            }
        }
        return myList;
    }

    /**
     * myList指定排好号的麻将牌集合.
     *
     * @param size        集合的长度
     * @param total       麻将排好号了的
     * @param targetMajiang autoMajiang
     * @return 指定排好号的麻将牌集合.
     */
    private List<Integer> getAutoListLimit(int size, int total, List<Integer> targetMajiang) {
        Random rand = new Random();
        List<Integer> myList = new ArrayList<Integer>();
        while (myList.size() < size) {
            int num = rand.nextInt(total) + 1;// 1-total
            // Skips numbers already in targetMajiang as well. Here 12 + 4 = 16 distinct values are
            // needed out of 34.
            if (!targetMajiang.contains(num) && !myList.contains(num)) {
                myList.add(num);
            }
        }
        return myList;
    }

    /**
     * Show the second set gridview, which should be chosen by the user.
     */
    private void chooseMaJiang() {
        chooseFlag = true;
        // A null list makes the adapter show 16 blank cells and switch the marker and button to
        // the choose state during the 500 ms wait.
        majiang_gridview.setAdapter(new MaJiangAdapter(MaJiangActivity.this, null, majiang_biaozhi, majiang_wojihaole, 2));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) majiang_gridview.getLayoutParams();
        params.width = getScreenWidth() / 10 * 11;
        params.height = getScreenWidth() / 10 * 13;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Distractors fill the grid to 16 in both modes: 12 + 4 in easy mode and 4 + 12 in
                // hard mode. getItem returns tile numbers only for a 16-item list.
                int distractorCount = 0;
                if (mode == 4) {
                    distractorCount = 12;
                } else {
                    distractorCount = 4;
                }
                chooseAutoMajiang = getAutoListLimit(distractorCount, 34, autoMajiang);
                // Adding the memorised tiles and shuffling places them at random positions among
                // the distractors.
                chooseAutoMajiang.addAll(autoMajiang);
                Collections.shuffle(chooseAutoMajiang);
                majiang_gridview.setAdapter(new MaJiangAdapter(MaJiangActivity.this, chooseAutoMajiang, majiang_biaozhi, majiang_wojihaole, 2));
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) majiang_gridview.getLayoutParams();
                params.width = getScreenWidth() / 10 * 11;
                params.height = getScreenWidth() / 10 * 13;
                majiang_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // getItem returns the tile number at this position because the list has
                        // exactly 16 items.
                        int picked = (Integer) majiang_gridview.getItemAtPosition(position);// 当前选中麻将牌
                        int expected = autoMajiang.get(currentIndex);// 实际麻将牌
                        if (expected == picked) { // 选中麻将牌和实际麻将库相等
                            // The last tile in order ends the round. For example, in mode 4 a
                            // right pick at currentIndex 3 scores the fourth point and schedules a
                            // new round.
                            if (mode - 1 == currentIndex) {
                                if (MyApplication.isVoice()) {
                                    soundPool.play(1, 1, 1, 0, 0, 1);
                                }
                                majiangScore += 1;
                                setTimeOrScore(score, score2, majiangScore);
                                ((ImageView) majiang_gridview.getChildAt(position).findViewById(R.id.majiang_item_choose_right)).setVisibility(View.VISIBLE);
                                // The 200 ms delay lets the tick mark show before startMaJiang
                                // replaces the grid.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startMaJiang(1);
                                    }
                                }, 200);
                            } else {
                                ((ImageView) majiang_gridview.getChildAt(position).findViewById(R.id.majiang_item_choose_right)).setVisibility(View.VISIBLE);
                                if (MyApplication.isVoice()) {
                                    soundPool.play(1, 1, 1, 0, 0, 1);
                                }
                                majiangScore += 1;
                                setTimeOrScore(score, score2, majiangScore);
                                currentIndex++;

                            }
                        } else { // 错误
                            if (MyApplication.isVoice()) { // 错误音效
                                soundPool.play(2, 1, 1, 0, 0, 1);
                            }
                            // The penalty is 2, floored at zero: 5 becomes 3, and 1 becomes 0.
                            if (majiangScore >= 2) {
                                majiangScore -= 2;
                            } else {
                                majiangScore = 0;
                            }
                            setTimeOrScore(score, score2, majiangScore);
                            // The countdown freezes during the 2.5 s reveal. startMaJiang turns it
                            // back on, unless the screen is stopped or paused by then.
                            pauseFlag = false;
                            majiang_error_gridview_rl.setVisibility(View.VISIBLE);
                            majiang_gridview.setVisibility(View.GONE);
                            // The reveal grid shows autoMajiang in its original order using
                            // adapter mode 3, which keeps the marker hidden.
                            majiang_error_gridview.setAdapter(new MaJiangAdapter(MaJiangActivity.this, autoMajiang, majiang_biaozhi, majiang_wojihaole, 3));
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) majiang_gridview.getLayoutParams();
                            params.width = getScreenWidth() / 10 * 11;
                            params.height = getScreenWidth() / 10 * 10;
                            // After 2.5 s the overlay is hidden and a new round begins.
                            // startMaJiang clears the old listener and resets currentIndex.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    majiang_error_gridview_rl.setVisibility(View.INVISIBLE);
                                    startMaJiang(1);
                                }
                            }, 2500);
                        }
                    }
                });
            }
        }, 500);
    }

    /**
     * Draws a value as two digit images. 7 gives "0" and "7", and 15 gives "1" and "5". Values of
     * 100 or more show only their first two digits.
     */
    private void setTimeOrScore(View view1, View view2, int ts) {
        if (ts < 10) {
            view1.setBackgroundResource(R.drawable.majiang_score_0);
            setBackgroundFromName(view2, ts + "");
        }
        if (ts >= 10) {
            char[] digits = String.valueOf(ts).toCharArray();
            setBackgroundFromName(view1, digits[0] + "");
            setBackgroundFromName(view2, digits[1] + "");
        }
    }

    private void setBackgroundFromName(View view, String name) {
        // Looks up the drawable by name, such as majiang_score_5, in the app package.
        // getIdentifier returns 0 when no such name exists.
        int resid = getResources().getIdentifier("majiang_score_" + name, "drawable", "com.dravitix.crazybrain");
        view.setBackgroundResource(resid);
    }

    /**
     * Calls the countdown.
     */
    private void theClock() {
        myTimer();
    }

    // 每秒计时一次
    private void myTimer() {
        // Reschedules itself every second until onDestroy removes it. elapsedSeconds advances only
        // while pauseFlag is true and elapsedSeconds is below 99, so COUNTDOWN_OVER is sent once per
        // countdown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int timeLimit = 0;
                if (mode == 12) {
                    timeLimit = 99;
                } else {
                    timeLimit = 99;
                }
                if (elapsedSeconds < timeLimit && pauseFlag) {
                    // doWork posts COUNTDOWN first. When the count reaches 99, COUNTDOWN_OVER
                    // follows, so the display reads 00 before the game ends.
                    elapsedSeconds = doWork();
                    if (elapsedSeconds == timeLimit) {
                        updateDate.sendEmptyMessage(COUNTDOWN_OVER);
                    }
                }
                // The next tick is scheduled even while paused, so resuming only needs pauseFlag
                // set again.
                myTimer();
            }
        }, 1000);
    }

    //time 执行体
    public int doWork() {
        // Runs on the thread that created `handler` in onCreate, which is the one `updateDate`
        // uses, so no locking is needed.
        elapsedSeconds++;
        updateDate.sendEmptyMessage(COUNTDOWN);
        return elapsedSeconds;
    }

}
