/*
 * Runs a memory round on a grid of tiles. Each cell's look comes from the data map, and each tap
 * is checked against the change list of target positions. Each right tap is stored in sucess and
 * sends a score-add broadcast. When every target is found, the tapped tile flips to the right face
 * and a right result is broadcast a second later. A wrong tap sends a score-delete broadcast,
 * redraws the grid with every target marked green and the tapped cell marked error, and broadcasts
 * an error result after half a second. A flip runs in two halves: applyRotation turns the tile
 * edge-on, DisplayNextView swaps its background, and SwapViews turns it back.
 */
package com.dravitix.crazybrain.game.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.MyApplication;
import com.dravitix.crazybrain.myclass.Rotate3d;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class GameFangkuaiSujiAdapter extends BaseAdapter {
    /**
     * Holds the two tap sounds. The click handler plays them by sample IDs 1 and 2, which relies
     * on the constructor's two load calls returning those IDs in load order; realease() frees the
     * pool.
     */
    private SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
    /**
     * Set to the last view returned by getView and used only to post SwapViews once a first
     * half-turn ends.
     */
    private View mContainer;
    private Activity activity;

    /**
     * Flip targets passed to applyRotation and read by DisplayNextView to choose the face shown
     * once the tile is edge-on.
     */
    private final int GREEN = 0;
    private final int ORANGE = 1;
    private final int ERROR = 2;
    private final int RIGHT = 3;

    private int size;// 方块的个数
    /**
     * The larger of the grid's two dimensions; getView divides the tile width by it.
     */
    private int max = 3;

    private Map<Integer, String> data;// 初始化颜色集合
    /**
     * Becomes true on the first wrong tap and is never reset here.
     */
    private boolean answerShown = false;// 判断选中的颜色框
    /**
     * False for the first 1500 ms, then true until the round ends on the last right tap or on any
     * wrong tap; taps are ignored while it is false.
     */
    private boolean isClickFlag = false;// 判断能不能点击

    private List<Integer> sucess = new ArrayList<Integer>();// 记录点击的最新的集合(去重)
    private List<Integer> error = new ArrayList<Integer>();// 记录错误的位置的集合
    /**
     * Target positions the player must tap; its size decides when the round is won.
     */
    private List<Integer> change;

    public GameFangkuaiSujiAdapter(Activity activity, Map<Integer, String> data, int size, int chang, int kuan, List<Integer> change) {
        this.activity = activity;
        this.data = data;
        this.size = size;
        // A tie picks chang, which equals kuan then, so max is just the larger dimension; for
        // example, 3 by 5 gives 5.
        if (chang > kuan) {
            this.max = chang;
        } else if (chang == kuan) {
            this.max = chang;
        } else {
            this.max = kuan;
        }
        this.change = change;

        // Taps stay disabled for 1.5 s after the adapter is built, so the grid is on screen before
        // the player can answer.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isClickFlag = true;
            }
        }, 1500);
        // 加载声音资源
        soundPool.load(activity, R.raw.button13, 1);
        soundPool.load(activity, R.raw.button4, 1);
    }

    /**
     * 当Activity销毁时，需要释放soundPool
     */
    public void realease() {
        soundPool.release();
    }

    /**
     * 更新数据源
     * 
     * @param data
     */
    public void update(Map<Integer, String> data) {
        // The click handler passes in the same map it has just edited, so the real effect is that
        // every tile is rebuilt through getView.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The cell count comes from size, not data, so data needs an entry for each position from
        // 0 to size-1: setTextViewColor switches on that value, and a switch on a null String
        // throws NullPointerException.
        return size;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view and listener are built on every call, with convertView ignored, so each
        // handler captures its own position and TextView.
        View view = View.inflate(activity, R.layout.fangkuai, null);
        final TextView xiaofangkuai = (TextView) view.findViewById(R.id.xiaofangkuai);
        xiaofangkuai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickFlag) {
                    // A view made unclickable no longer delivers clicks, so this tile cannot be
                    // scored twice.
                    xiaofangkuai.setClickable(false);
                    if (change.contains(position)) {
                        // sucess is kept free of duplicates, so a target already counted adds no
                        // score again.
                        if (!sucess.contains(position)) {
                            if (MyApplication.isVoice()) {
                                soundPool.play(1, 1, 1, 0, 0, 1.0f);
                            }
                            // 添加到集合中备份
                            sucess.add(position);
                            // 发广播让分数刷新(加分)
                            Intent intent = new Intent("GameFangKuaiSuJiRefreshScoreReceiverAction");
                            intent.putExtra("ScoreAddOrDelete", "ScoreAdd");
                            activity.sendBroadcast(intent);
                            // 判断如果赢了
                            if (sucess.size() == change.size()) {
                                // Blocks further taps so nothing can alter the result during the 1
                                // s delay.
                                isClickFlag = false;
                                // 翻转这一个方块
                                applyRotation(xiaofangkuai, 0, 0.0f, -90.0f, RIGHT);
                                // 延时判断集合
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Together the two containment checks confirm both lists
                                        // hold the same positions before the right result is sent.
                                        if (change.containsAll(sucess)) {
                                            if (sucess.containsAll(change)) {
                                                // 进入下个界面
                                                Intent intent = new Intent("com.GameFangKuaiSuJiReceiverAction");
                                                intent.putExtra("GameFangKuaiSuJiReceiverActionErrorOrRight", "GameFangKuaiSuJiReceiverActionRight");
                                                activity.sendBroadcast(intent);
                                            }
                                        }
                                    }
                                }, 1000);
                            } else {
                                // 翻转这一个方块
                                applyRotation(xiaofangkuai, 0, 0.0f, -90.0f, GREEN);
                            }
                        }
                    } else {
                        // Any tap on a cell outside change ends the round as a loss.
                        if (MyApplication.isVoice()) {
                            soundPool.play(2, 1, 1, 0, 0, 1.0f);
                        }
                        // With answerShown set, setTextViewColor draws "green" and "right" tiles
                        // statically instead of starting a flip, so the redraw below shows the
                        // answer at once.
                        answerShown = true;
                        isClickFlag = false;
                        xiaofangkuai.setClickable(false);
                        // 判断是否已经多点击
                        if (!error.contains(position)) {
                            // 添加到集合中备份(错误集合)
                            error.add(position);
                            // 发广播让分数刷新(减分)
                            Intent intent = new Intent("GameFangKuaiSuJiRefreshScoreReceiverAction");
                            intent.putExtra("ScoreAddOrDelete", "ScoreDelete");
                            activity.sendBroadcast(intent);
                            // 设置改变颜色
                            setTextViewColor(xiaofangkuai, "error");
                            // 让已经被选取的方块变绿色
                            for (int i = 0; i < change.size(); i++) {
                                data.put(change.get(i), "green");
                            }
                            data.put(position, "error");
                            // 让点的方块变成错误颜色
                            update(data);
                            // 延时进入到下一个子游戏
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // 进入下个界面
                                    Intent intent = new Intent("com.GameFangKuaiSuJiReceiverAction");
                                    intent.putExtra("GameFangKuaiSuJiReceiverActionErrorOrRight", "GameFangKuaiSuJiReceiverActionError");
                                    activity.sendBroadcast(intent);
                                }
                            }, 500);
                        }
                    }
                }
            }
        });
        // 设置大小
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getScreenWidth() / 4 * 3 / max, getScreenWidth() / 4 * 3 / max);
        xiaofangkuai.setLayoutParams(layoutParams);
        setTextViewColor(xiaofangkuai, data.get(position));
        // Any attached tile works here, since this view only serves to post work to the main
        // thread.
        mContainer = view;
        return view;
    }

    /**
     * 获取屏幕的宽度
     * 
     * @return
     */
    private int getScreenWidth() {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

    /**
     * 设置背景颜色
     * 
     * @param textView
     * @param color
     */
    private void setTextViewColor(TextView textView, String color) {
        // A value matching none of the cases leaves the tile with the background it was inflated
        // with.
        switch (color) {
        case "green":
            if (answerShown) {
                textView.setBackgroundResource(R.drawable.my_sujifangkuai_blue);
            } else {
                // 翻转这一个方块
                applyRotation(textView, 0, 0.0f, -90.0f, ORANGE);
            }
            break;
        case "orange":
            // "orange" is drawn grey at once, with no flip.
            textView.setBackgroundResource(R.drawable.my_sujifangkuai_gary);
            break;
        case "error":
            textView.setBackgroundResource(R.drawable.error);
            break;
        case "right":
            if (answerShown) {
                textView.setBackgroundResource(R.drawable.right);
            } else {
                // 翻转这一个方块
                applyRotation(textView, 0, 0.0f, -90.0f, ORANGE);
            }
            break;
        default:
            break;
        }
    }

    /**
     * 创建变形器
     * 
     * @param position
     * @param start
     * @param end
     * @param color
     */
    private void applyRotation(TextView tv, int position, float start, float end, int color) {
        // Find the center of the view
        final float centerX = tv.getWidth() / 2.0f;
        final float centerY = tv.getHeight() / 2.0f;
        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Rotate3d rotation = new Rotate3d(start, end, centerX, centerY, 310.0f, true);
        // First half of a flip: a turn from start to end (0 to -90 in every call here) over 500
        // ms, speeding up. The end state is kept, so the tile stays edge-on until the listener
        // swaps its face.
        rotation.setDuration(500);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new DisplayNextView(tv, color));

        tv.startAnimation(rotation);
    }

    /**
     * This class listens for the end of the first half of the animation. It
     * then changes the background and posts the second half of the rotation.
     */
    private final class DisplayNextView implements Animation.AnimationListener {
        private int color;
        private TextView tv;

        private DisplayNextView(TextView tv, int color) {
            this.color = color;
            this.tv = tv;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // At the end of the first half, each flip target sets the final background while the
            // tile is edge-on, then queues the turn back.
            if (color == GREEN) {
                tv.setBackgroundResource(R.drawable.my_sujifangkuai_blue);
                // Posting runs the second half on a later pass of the main loop, outside this
                // callback.
                mContainer.post(new SwapViews(1, tv, color));
            }
            if (color == ORANGE) {
                tv.setBackgroundResource(R.drawable.my_sujifangkuai_gary);
                mContainer.post(new SwapViews(0, tv, color));
            }
            if (color == RIGHT) {
                tv.setBackgroundResource(R.drawable.right);
                mContainer.post(new SwapViews(0, tv, color));
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * This class is responsible for starting the second half of the animation.
     */
    private final class SwapViews implements Runnable {
        private final int mdirection;
        private TextView tv;
        private int color;

        public SwapViews(int direction, TextView tv, int color) {
            mdirection = direction;
            this.tv = tv;
            this.color = color;
        }

        public void run() {
            final float centerX = tv.getWidth() / 2.0f;
            final float centerY = tv.getHeight() / 2.0f;
            Rotate3d rotation;
            // Direction 0 turns back from 90 to 0 and direction 1 from -90 to 0; GREEN uses 1,
            // while ORANGE and RIGHT use 0.
            if (mdirection == 0) {
                rotation = new Rotate3d(90, 0, centerX, centerY, 310.0f, false);
            } else {
                rotation = new Rotate3d(-90, 0, centerX, centerY, 310.0f, false);
            }
            rotation.setDuration(500);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new DecelerateInterpolator());
            tv.startAnimation(rotation);
        }
    }
}
