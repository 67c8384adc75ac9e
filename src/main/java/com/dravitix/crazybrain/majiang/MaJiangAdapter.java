/*
 * Supplies the tile grid from a list of tile numbers. Each cell inflates a new view, sizes its
 * image to 2/10 by 3/10 of the screen width, and loads drawable "majiang_<n>" decoded as RGB_565.
 * Each getView also sets the activity's button background and, unless the pause flag is set, the
 * marker's visibility for the current display mode. A null list yields 16 blank placeholder cells.
 */
package com.dravitix.crazybrain.majiang;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitix.crazybrain.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Grid of tile images. displayMode 1 means memorise, 2 means choose, and 3 means the reveal after a
 * wrong pick. Each getView also updates the activity's marker and button.
 */
public class MaJiangAdapter extends BaseAdapter {

    private int currentIndex = 0;
    private Activity activity;
    private List<Integer> autoMajiang;
    private TextView majiang_biaozhi;
    private TextView majiang_wojihaole;
    private int displayMode;

    /**
     * When true, getView leaves the marker's visibility unchanged, so the marker hidden by the
     * pause screen stays hidden.
     */
    private boolean pauseFlag = false;

    public MaJiangAdapter(MaJiangActivity activity, List<Integer> autoMajiang, TextView majiang_biaozhi, TextView majiang_wojihaole, int displayMode) {
        this.activity = activity;
        this.autoMajiang = autoMajiang;
        this.majiang_biaozhi = majiang_biaozhi;
        this.majiang_wojihaole = majiang_wojihaole;
        this.displayMode = displayMode;
    }

    public boolean isPauseFlag() {
        return pauseFlag;
    }

    public void setPauseFlag(boolean pauseFlag) {
        this.pauseFlag = pauseFlag;
    }

    @Override
    public int getCount() {
        // A null list gives 16 blank cells, matching the size of the choose grid that replaces it.
        int count = 16;
        if (autoMajiang == null) {
            count = 16;
        } else {
            count = autoMajiang.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int item = 0;
        // The tile number is returned only for 16-item lists (the choose grid). Other sizes, and a
        // null list, give 0.
        if (autoMajiang != null && autoMajiang.size() == 16) {
            item = autoMajiang.get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call, and convertView is not reused.
        View view = View.inflate(activity, R.layout.majiang_item, null);
        ImageView majiang_item = (ImageView) view.findViewById(R.id.majiang_item);
        // On a 1080-pixel-wide screen each tile is 216 × 324.
        majiang_item.setLayoutParams(new RelativeLayout.LayoutParams(getScreenWidth() / 10 * 2, getScreenWidth() / 10 * 3));
        if (displayMode == 2) {
            // With a null list the image stays empty, but the marker and button are still switched
            // to the choose state.
            if (autoMajiang != null) {
                setBackgroundFromName(majiang_item, autoMajiang.get(position));
                if (!pauseFlag) {
                    majiang_biaozhi.setVisibility(View.INVISIBLE);
                }
                majiang_wojihaole.setBackgroundResource(R.drawable.majiang_game_rules);
            } else {
                if (!pauseFlag) {
                    majiang_biaozhi.setVisibility(View.INVISIBLE);
                }
                majiang_wojihaole.setBackgroundResource(R.drawable.majiang_game_rules);
            }

        }
        if (displayMode == 1) {// 第一次展现
            setBackgroundFromName(majiang_item, autoMajiang.get(position));
            if (!pauseFlag) {
                majiang_biaozhi.setVisibility(View.VISIBLE);
            }
            majiang_wojihaole.setBackgroundResource(R.drawable.selector_majiang_wojihaole);
        }
        if (displayMode == 3) {// 选中错误展现
            setBackgroundFromName(majiang_item, autoMajiang.get(position));
            if (!pauseFlag) {
                majiang_biaozhi.setVisibility(View.INVISIBLE);
            }
            majiang_wojihaole.setBackgroundResource(R.drawable.majiang_game_rules);
        }
        return view;
    }

    private void setBackgroundFromName(ImageView imageView, Integer name) {
        // For example, tile 7 resolves to drawable majiang_7.
        int resid = activity.getResources().getIdentifier("majiang_" + name, "drawable", "com.dravitix.crazybrain");
        imageView.setImageBitmap(readBitMap(activity, resid));
    }

    private Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, which halves the memory per
        // tile bitmap.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inJustDecodeBounds = false;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(
                resId);
        try {
            // The finally block closes the stream whether or not decoding succeeds, and an
            // exception from close is ignored.
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }

    }

    //Capture screen width
    private int getScreenWidth() {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels; // Abs pixel number
    }
}
