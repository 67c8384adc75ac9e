/*
 * Runs the bigger-or-smaller game: a random number slides in on a button, and the player swipes up
 * if it is greater than the previous number and down otherwise. gameAgain draws the number and the
 * expected direction, the gesture callback turns a swipe into UP or DOWN, and gameResult scores
 * it, animates the button out and calls gameAgain again. Mode 1 ends on the first wrong swipe,
 * while mode 2 runs a 60-second clock through the updateDate handler and ends when it expires.
 * Both endings save the score and open ActivityKaidaKaixiaoResult with GameScore and GameMode.
 */
package com.dravitix.crazybrain.daxiao;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.fangxiang.Direction;
import com.dravitix.crazybrain.fangxiang.FXContorl;
import com.dravitix.crazybrain.fangxiang.VibratorUtil;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.main.BuileGestureExt;

import net.tsz.afinal.annotation.view.ViewInject;

public class ActivityDaXiaoGame extends BaseActivity {
    @ViewInject(id = R.id.daxiao_btn)
    Button daxiao_btn;
    @ViewInject(id = R.id.pause_rl_show)
    RelativeLayout pause_rl_show;
    @ViewInject(id = R.id.time_ll)
    LinearLayout time_ll;
    @ViewInject(id = R.id.score_tv)
    TextView score_tv;
    @ViewInject(click = "onclick", id = R.id.continueGame)
    LinearLayout continueGame;
    @ViewInject(click = "onclick", id = R.id.goGameHome)
    LinearLayout goGameHome;
    @ViewInject(click = "onclick", id = R.id.restartGame)
    LinearLayout restartGame;
    @ViewInject(click = "onclick", id = R.id.game_pause)
    ImageView game_pause;
    /**
     * Up to 10 streams on the system stream. The two sounds are loaded in onCreate, and play uses
     * IDs 1 and 2 in that load order.
     */
    private SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
    private int gameMode;
    private GestureDetector gestureDetector;
    /**
     * The direction the current number expects, set by gameAgain and compared with the swipe in
     * the gesture callback.
     */
    private Direction directionSource;
    private int score;
    // 答错时的震动时长
    private long vibrateMillis = 200;
    /**
     * lastNumber starts at 0, so the first number expects up unless it is 0 or less.
     */
    private int number, lastNumber;
    /**
     * Runs the delayed game steps: the first gameAgain after the intro and the 200 ms wait before
     * the mode 1 result screen.
     */
    private Handler hanlder;
    @ViewInject(id = R.id.theClock)
    TextView theClock;
    /**
     * Seconds elapsed in mode 2. The clock shows 60 - elapsedSeconds.
     */
    private int elapsedSeconds;
    private static final int COUNTDOWN = 100;
    private static final int COUNTDOWN_OVER = 101;
    private boolean pauseFlag = false;
    /**
     * Created with the no-argument constructor while the activity is being constructed, so its
     * messages and the timer Runnables run on that thread and may touch the views.
     */
    private Handler updateDate = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNTDOWN:
                    // For example, elapsedSeconds = 15 shows 45.
                    theClock.setText(String.valueOf(60 - elapsedSeconds));
                    break;
                case COUNTDOWN_OVER:
                    // The score is saved before the result screen starts, so that screen's
                    // best-score lookup already includes this game.
                    saveDaXiaoScoreSharePerference(gameMode, String.valueOf(score), true);
                    Intent intent = new Intent(ActivityDaXiaoGame.this, ActivityKaidaKaixiaoResult.class);
                    intent.putExtra("GameScore", String.valueOf(score));
                    intent.putExtra("GameMode", ActivityDaXiaoGame.this.gameMode);
                    startActivity(intent);
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the timer Runnable from updateDate stops myTimer, which would otherwise keep
        // rescheduling itself after the activity is gone.
        updateDate.removeCallbacksAndMessages(null);
        // Also drops a pending mode 1 result launch or a pending gameAgain.
        hanlder.removeCallbacksAndMessages(null);
        soundPool.release();
    }

    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.goGameHome:
                finish();
                break;
            case R.id.continueGame:
                game_pause.setImageResource(R.drawable.fx_game_pause_press);
                daxiao_btn.setVisibility(View.VISIBLE);
                pause_rl_show.setVisibility(View.GONE);
                pauseFlag = false;
                break;
            case R.id.restartGame:
                game_pause.setImageResource(R.drawable.fx_game_pause_press);
                daxiao_btn.setVisibility(View.VISIBLE);
                pause_rl_show.setVisibility(View.INVISIBLE);
                pauseFlag = false;
                // Set to -1 because the next timer tick increments it to 0 and shows 60, so a
                // restarted mode 2 game gets the full minute. lastNumber is not reset here.
                elapsedSeconds = -1;
                score = 0;
                score_tv.setText(String.valueOf(0));
                gameAgain();
                break;
            case R.id.game_pause:
                // The pause button toggles: the hidden number button and the visible overlay go
                // together with pauseFlag, which gameResult and myTimer both check.
                if (pauseFlag) {
                    game_pause.setImageResource(R.drawable.fx_game_pause_press);
                    daxiao_btn.setVisibility(View.VISIBLE);
                    pause_rl_show.setVisibility(View.GONE);
                    pauseFlag = false;
                } else {
                    game_pause.setImageResource(R.drawable.game_continue_white);
                    daxiao_btn.setVisibility(View.GONE);
                    pause_rl_show.setVisibility(View.VISIBLE);
                    pauseFlag = true;
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daxiao_game);

        // A missing extra gives -1, which is treated like any mode other than 2: no clock, and a
        // game that ends only if the mode is 1.
        gameMode = getIntent().getIntExtra("GameMode", -1);
        if (gameMode == 2) {
            time_ll.setVisibility(View.VISIBLE);
            game_pause.setVisibility(View.VISIBLE);
            theClock();
        } else {
            time_ll.setVisibility(View.GONE);
        }

        // 加载音效
        soundPool.load(this, R.raw.button13, 1);
        soundPool.load(this, R.raw.button4, 1);
        hanlder = new Handler();
        gestureDetector = new BuileGestureExt(this, getScreenWidth(), new BuileGestureExt.OnGestureResult() {
            @Override
            public void onGestureResult(int direction) {
                // Direction codes 0 and 1 from the gesture helper map to UP and DOWN, and any
                // other code is ignored.
                switch (direction) {
                    case 0:
                        Log.i(TAG, "up");
                        gameResult(FXContorl.contorlResult(directionSource, Direction.UP), Direction.UP);
                        break;
                    case 1:
                        Log.i(TAG, "down");
                        gameResult(FXContorl.contorlResult(directionSource, Direction.DOWN), Direction.DOWN);
                        break;
                    default:
                        break;
                }

            }
        }).Buile();

        // 开场动画结束后显示0并开始游戏
        Animation animation = AnimationUtils.loadAnimation(ActivityDaXiaoGame.this, R.anim.daxiao_left_in_start);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The button shows 0 first, matching the initial lastNumber, and the first real
                // number arrives 500 ms later.
                daxiao_btn.setText(String.valueOf(0));
                hanlder.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        gameAgain();

                    }
                }, 500);
            }
        });
        daxiao_btn.startAnimation(animation);
    }

    public int doWork() {
        elapsedSeconds++;
        updateDate.sendEmptyMessage(COUNTDOWN);
        return elapsedSeconds;
    }

    private void gameAgain() {
        // number and directionSource change at once, but the button text changes only when the
        // animation ends. A swipe during the animation is judged against the new number.
        number = FXContorl.getAutoFrom(99);
        Animation animation = AnimationUtils.loadAnimation(ActivityDaXiaoGame.this, R.anim.daxiao_left_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                daxiao_btn.setText(String.valueOf(number));

            }
        });
        daxiao_btn.startAnimation(animation);
        Log.i(TAG, number + "");
        // For example, lastNumber 40 and number 73 expect UP, while number 40 or 12 expects DOWN,
        // because equal values count as down.
        if (number > lastNumber)
            directionSource = Direction.UP;
        else
            directionSource = Direction.DOWN;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch on the activity goes to the gesture detector, which reports swipes through
        // the callback set up in onCreate.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * 控制游戏流程
     *
     * @param result 是否判断正确
     * @param d    指示当前方向
     */
    private void gameResult(boolean result, Direction d) {
        // While paused, swipes do nothing, neither right nor wrong.
        if (result && !pauseFlag) {
            // The button leaves in the direction that was swiped, and the next number is drawn
            // only when that exit animation ends.
            if (d == Direction.UP) {
                Animation animation = AnimationUtils.loadAnimation(ActivityDaXiaoGame.this, R.anim.daxiao_up_out);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        gameAgain();

                    }
                });
                daxiao_btn.startAnimation(animation);
            } else {
                Animation animation = AnimationUtils.loadAnimation(ActivityDaXiaoGame.this, R.anim.daxiao_down_out);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        gameAgain();

                    }
                });
                daxiao_btn.startAnimation(animation);
            }
            // The score is raised at once, before the exit animation finishes.
            score_tv.setText(String.valueOf(++score));
            soundPool.play(1, 1, 1, 0, 0, 1);

            // 记录前一个次值
            lastNumber = number;
        } else {
            if (!result && !pauseFlag) {
                // The score never goes below 0. For example, a wrong swipe at 3 shows 2, and a
                // wrong swipe at 0 stays 0.
                if (score > 0)
                    score_tv.setText(String.valueOf(--score));
                VibratorUtil.Vibrate(ActivityDaXiaoGame.this, vibrateMillis); //震动200ms
                flash(daxiao_btn);
                soundPool.play(2, 1, 1, 0, 0, 1);
                if (gameMode == 1) {
                    // The 200 ms delay lets the vibration and flash show before the result screen
                    // replaces this one.
                    hanlder.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveDaXiaoScoreSharePerference(gameMode, String.valueOf(score), true);
                            //进入游戏结果界面
                            Intent intent = new Intent(ActivityDaXiaoGame.this, ActivityKaidaKaixiaoResult.class);
                            intent.putExtra("GameScore", String.valueOf(score));
                            intent.putExtra("GameMode", ActivityDaXiaoGame.this.gameMode);
                            startActivity(intent);
                            finish();
                        }
                    }, 200);
                }
            }
        }
    }

    private void flash(Button button) {
        // Fades the button in from 0.1 to full alpha over 200 ms, then the reverse repeat fades it
        // back down over another 200 ms.
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation1.setDuration(200);
        alphaAnimation1.setRepeatCount(1);
        alphaAnimation1.setRepeatMode(AlphaAnimation.REVERSE);
        button.startAnimation(alphaAnimation1);
    }

    private void theClock() {
        myTimer();
    }

    /**
     * Each run posts the next one, so ticks are about one second apart plus the run's own time.
     */
    private void myTimer() {
        // Reschedules itself every 1000 ms whatever the value of elapsedSeconds or the pause flag,
        // until onDestroy removes it. Pausing only skips the count.
        updateDate.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (elapsedSeconds < 60) {
                    if (!pauseFlag) {
                        // doWork increments the counter and asks the handler to redraw the clock,
                        // and its return value is written back to elapsedSeconds.
                        elapsedSeconds = doWork();
                        // elapsedSeconds stops growing at 60, so COUNTDOWN_OVER is sent only once.
                        if (elapsedSeconds == 60) {
                            updateDate.sendEmptyMessage(ActivityDaXiaoGame.COUNTDOWN_OVER);
                        }
                    }

                }

                myTimer();

            }
        }, 1000);
    }

}
