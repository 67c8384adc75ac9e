/*
 * Shows a ranking list for one game at a time, fetched by play id, plus a comment count that opens
 * a discussion screen. Tapping a game tile calls switchType to highlight it and set its logo,
 * title and currentPlayId, then calls query to post that id and fill the list from the JSON array
 * reply. Tapping the mode or size label reveals one shared wheel, and modeFlag records which list
 * it holds. When scrolling stops, a runnable posted one second later turns the choice into a new
 * play id and queries it, reading and writing currentPlayId and shuerteFlag.
 */
package com.dravitix.crazybrain.paihangbang;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.request.BaseRequestEntity;
import com.dravitix.crazybrain.request.RankRequest;
import com.dravitix.crazybrain.result.CommentsCountResult;
import com.dravitix.crazybrain.result.RankResult;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * Uses BaseActivity's createLoadingDialog for the busy dialog and its initEntity, whose result is
 * posted as the JSON body of every request.
 */
public class ActivityPaihangBang extends BaseActivity {
    
    @ViewInject(id = R.id.lv_phb)
    ListView lv_phb;
    
    /**
     * Views whose annotation sets click = "onclick" send their taps to onclick below, which
     * dispatches on the view id.
     */
    @ViewInject(click = "onclick" , id = R.id.commentsCount)
    TextView commentsCount;
    
    @ViewInject(click = "onclick" , id = R.id.rl_newfind)
    RelativeLayout rl_newfind;
    
    @ViewInject(click = "onclick" , id = R.id.rl_stlp)
    RelativeLayout rl_stlp;
    
    @ViewInject(click = "onclick" , id = R.id.rl_shuerte)
    RelativeLayout rl_shuerte;
    
    @ViewInject(click = "onclick" , id = R.id.rl_sjfk)
    RelativeLayout rl_sjfk;
    
    @ViewInject(click = "onclick" , id = R.id.rl_mfq)
    RelativeLayout rl_mfq;
    
    @ViewInject(click = "onclick" , id = R.id.rl_mj)
    RelativeLayout rl_mj;
    
    @ViewInject(click = "onclick" , id = R.id.rl_fangxiang)
    RelativeLayout rl_fangxiang;
    
    @ViewInject(click = "onclick" , id = R.id.rl_daxiao)
    RelativeLayout rl_daxiao;
    
    @ViewInject(click = "onclick" , id = R.id.rl_chaiquan)
    RelativeLayout rl_chaiquan;
    
    @ViewInject(id = R.id.rank_logo)
    ImageView rank_logo;
    
    @ViewInject(id = R.id.rank_tv)
    TextView rank_tv;
    
    @ViewInject(click = "onclick" , id = R.id.rank_mode)
    TextView rank_mode;
    
    @ViewInject(click = "onclick" , id = R.id.rank_guige)
    TextView rank_guige;
    
    private String TAG = "ActivityPaihangBang";
    private Dialog dialog;
    private FinalHttp finalHttp;
    /**
     * Id of the ranking on screen. Both switchType and query overwrite it, and the delayed wheel
     * runnables read it to decide which paired id to switch to. It starts at "8", the tile
     * onCreate selects.
     */
    private String currentPlayId = "8";
    private WheelView optionWheel;
        /**
         * Replaced whenever the wheel switches between the mode list and the size list. The scroll
         * handler reads item text through whichever adapter is current.
         */
        private OptionAdapter optionAdapter ;
        private Handler handler;
    /**
     * True from the start of a wheel drag until scrolling finishes.
     */
    protected boolean scrolled;
    /**
     * True while the wheel holds the two modes, false while it holds the sizes. It chooses the
     * branch taken when scrolling finishes.
     */
    private boolean modeFlag = true;
    /**
     * Either "putong" or "crazy". The size branch uses it to choose between the normal and crazy
     * Schulte id formulas.
     */
    private String shuerteFlag = "putong";

        /**
         * Posts an empty base request and writes the returned count into the label as "N 评论". No
         * failure handler is given, so on error the label keeps its previous text.
         */
        private void initCommentsCount(String url) {
            
            finalHttp.post(url, initEntity(new BaseRequestEntity()), "application/json", new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    // The reply is parsed before it is checked. A body of exactly "{}", or one
                    // that parses to null, is only logged and leaves the label unchanged.
                    CommentsCountResult commentsCountResult = JSON.parseObject(t, CommentsCountResult.class);
                    if (t.equals("{}") || commentsCountResult == null) {
                        Log.i("WelcomeActivity", t);
                    } else {
                      commentsCount.setText(commentsCountResult.getCount() + " 评论");
                    }
    
                }
    
            });
    
        } 
    
        @Override
        public void onResume() {
            super.onResume();
            // Runs on every return to the foreground, so the count also refreshes after coming
            // back from the discussion list opened by tapping it.
            initCommentsCount("http://rank-server.example:8080/cbr/rest/rank/count");
        }

        /** A wheel choice still waiting out its second must not query a screen that is gone. */
        @Override
        protected void onDestroy() {
            handler.removeCallbacksAndMessages(null);
            super.onDestroy();
        }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paihangbang);
        // The dialog, handler and HTTP client must exist before the first query, because query's
        // onStart shows this dialog.
        dialog = createLoadingDialog(this, "请稍等");
        handler = new Handler();
        finalHttp = new FinalHttp();
        // Starts on the tile with id "8". That game has neither mode nor size, so both labels are
        // hidden next.
        switchType(R.id.rl_newfind);
        query("8");
        rank_guige.setVisibility(View.GONE);
        rank_mode.setVisibility(View.GONE);
            optionWheel = (WheelView) findViewById(R.id.city);
            optionWheel.setVisibleItems(5);
            optionWheel.setWheelBackground(R.drawable.wheel_bg_holo);
            optionWheel.setWheelForeground(R.drawable.wheel_val_holo);
            // The wheel starts with the mode list, at item 0, which matches modeFlag's initial
            // true.
            optionAdapter = new OptionAdapter(this,getMode());
            optionWheel.setViewAdapter(optionAdapter);
            optionWheel.setCurrentItem(0);
        // One listener serves both lists. On finish it copies the chosen text into the visible
        // label at once and defers the query by one second.
        OnWheelScrollListener scrollListener  = new OnWheelScrollListener()
            {
                 public void onScrollingStarted(WheelView wheel)
                 {
                     scrolled = true;
                 }
                 public void onScrollingFinished(WheelView wheel)
                 {
                     scrolled = false;
                    if (modeFlag) {
                        // The label is set now, but the runnable below reads the wheel position
                        // again when it runs. A further scroll within that second therefore
                        // changes which id is queried.
                        rank_mode.setText(optionAdapter.getItemText(optionWheel.getCurrentItem()));
                        handler.postDelayed(new Runnable() {
                            
                            @Override
                            public void run() {
                                modeSwitch:
                                switch (optionAdapter.getItemText(optionWheel.getCurrentItem()) + "") {
                                case "普通模式":
                                    // games with a paired mode id switch directly, or keep their id when already in this mode; otherwise fall back to the Schulte size
                                    switch (currentPlayId) {
                                    case "11": case "20": case "22": case "24": case "26":
                                        break modeSwitch;
                                    case "10":
                                        query("11");
                                        break modeSwitch;
                                    case "21":
                                        query("20");
                                        break modeSwitch;
                                    case "23":
                                        query("22");
                                        break modeSwitch;
                                    case "25":
                                        query("24");
                                        break modeSwitch;
                                    case "27":
                                        query("26");
                                        break modeSwitch;
                                    default:
                                        break;
                                    }
                                    // Only ids without a paired mode reach here, which in practice
                                    // are the Schulte ids. The flag is recorded so later size
                                    // changes keep using the normal formula.
                                    shuerteFlag = "putong";
                                    String guige=rank_guige.getText().toString().substring(0, 1);
                                    // The first character of the size label gives the grid side,
                                    // and the normal id is side minus 2. For example, "4*4" gives
                                    // 4 − 2 = 2, and "3*3" gives 1, the id the Schulte tile loads.
                                    query((Integer.valueOf(guige)-2)+"");
                                    break;
                                case "疯狂模式":
                                    // Entering crazy mode maps 11→10, 20→21, 22→23, 24→25 and
                                    // 26→27; ids already in crazy mode are kept. Schulte ids fall through to the Schulte crazy id below.
                                    switch (currentPlayId) {
                                    case "10": case "21": case "23": case "25": case "27":
                                        break modeSwitch;
                                    case "11":
                                        query("10");
                                        break modeSwitch;
                                    case "20":
                                        query("21");
                                        break modeSwitch;
                                    case "22":
                                        query("23");
                                        break modeSwitch;
                                    case "24":
                                        query("25");
                                        break modeSwitch;
                                    case "26":
                                        query("27");
                                        break modeSwitch;
                                    default:
                                        break;
                                    }
                                    shuerteFlag = "crazy";
                                    String shuerteSize=rank_guige.getText().toString().substring(0, 1);
                                    
                                    // The crazy Schulte id is "1" followed by the grid side. For
                                    // example, "4*4" gives "14", and sizes 3 through 9 give ids 13
                                    // through 19.
                                    query("1"+Integer.valueOf(shuerteSize));
                                    
                                    break;
                                default:
                                    break;
                                }
                              
                                // Hides the wheel once the delayed query has been issued,
                                // whichever case ran.
                                optionWheel.setVisibility(View.GONE);
                            }
                        }, 1000);
                    }else {
                    rank_guige.setText(optionAdapter.getItemText(optionWheel.getCurrentItem()));
                    // Unlike the mode branch, the size is captured now, at scroll end, so the
                    // delayed query uses this value even if the wheel moves again. It is declared
                    // final so the runnable can read it.
                    final String  shuerteSize=optionAdapter.getItemText(optionWheel.getCurrentItem()).toString().substring(0, 1);
                    handler.postDelayed(new Runnable() {
                            
                            @Override
                            public void run() {
                                // The id formula follows the mode last recorded for the Schulte
                                // game. For example, "6*6" gives 4 in "putong" and 16 in "crazy".
                                switch (shuerteFlag) {
                                case "putong":
                                    query((Integer.valueOf(shuerteSize)-2)+"");
                                    break;
                                case "crazy":
                                    
                                    query("1"+Integer.valueOf(shuerteSize));
                                    break;
                                }
                                optionWheel.setVisibility(View.GONE);
                            }
                        }, 1000);
                    
                    }
                      
                    // Issues a request for the id currently stored, straight away. The delayed
                    // runnable posted above sends the request for the newly chosen id a second
                    // later.
                    query(currentPlayId);
                 }
            };
            optionWheel.addScrollingListener(scrollListener);
    }
    

    /**
     * Index 0 is normal mode and index 1 is crazy mode. The rank_mode handler in onclick relies on
     * this order when it positions the wheel.
     */
    public List<String> getMode() {
        
        List<String> list = new ArrayList<String>(); 
        list.add("普通模式");
        list.add("疯狂模式");
        return list;
    }
    /**
     * Seven grid sizes from 3*3 to 9*9, each with a single-digit side. The scroll handler reads
     * only the first character, and index 2 is "5*5".
     */
    public List<String> getGuige() {
        
        List<String> list = new ArrayList<String>(); 
        list.add("3*3");
        list.add("4*4");
        list.add("5*5");
        list.add("6*6");
        list.add("7*7");
        list.add("8*8");
        list.add("9*9");
        return list;
    }
    
    
    /**
     * Each game tile runs switchType, then query with the same id, then shows the mode label only
     * for games with a paired crazy id. The size label is shown only on the Schulte tile. The two
     * label taps open the wheel instead of querying.
     */
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.commentsCount:{
                Intent intent = new Intent(this,PhbDiscussListActivity.class);
                startActivity(intent);
                break;
            }
        case R.id.rl_newfind:
            switchType(R.id.rl_newfind);
            query("8");
            rank_guige.setVisibility(View.GONE);
            rank_mode.setVisibility(View.GONE);
            break;
        case R.id.rl_stlp:
            switchType(R.id.rl_stlp);
            query("11");
            rank_guige.setVisibility(View.GONE);
            rank_mode.setVisibility(View.VISIBLE);
            break;
        case R.id.rl_shuerte:
            switchType(R.id.rl_shuerte);
            query("1");
            rank_guige.setVisibility(View.VISIBLE);
            rank_mode.setVisibility(View.VISIBLE);
            break;
        case R.id.rl_sjfk:
            switchType(R.id.rl_sjfk);
            query("12");
            rank_guige.setVisibility(View.GONE);
            rank_mode.setVisibility(View.GONE);
            break;
        case R.id.rl_mj:
            switchType(R.id.rl_mj);
            query("20");
            rank_guige.setVisibility(View.GONE);
            rank_mode.setVisibility(View.VISIBLE);
            break;
        case R.id.rl_mfq:
            switchType(R.id.rl_mfq);
            query("9");
            rank_guige.setVisibility(View.GONE);
            rank_mode.setVisibility(View.GONE);
            break;
        case R.id.rl_fangxiang:
            switchType(R.id.rl_fangxiang);
            query("26");
            rank_guige.setVisibility(View.GONE);
            rank_mode.setVisibility(View.VISIBLE);
            break;
        case R.id.rl_daxiao:
            switchType(R.id.rl_daxiao);
            query("22");
            rank_guige.setVisibility(View.GONE);
            rank_mode.setVisibility(View.VISIBLE);
            break;
        case R.id.rl_chaiquan:
            switchType(R.id.rl_chaiquan);
            query("24");
            rank_guige.setVisibility(View.GONE);
            rank_mode.setVisibility(View.VISIBLE);
            break;
        case R.id.rank_mode:
            // Shows the wheel holding the mode list and positions it on the mode now displayed.
            // Any other label text leaves the new adapter at its default item.
            optionWheel.setVisibility(View.VISIBLE);
            modeFlag = true;
            optionAdapter = new OptionAdapter(this,getMode());
            optionWheel.setViewAdapter(optionAdapter);
            switch (rank_mode.getText()+"") {
            case "普通模式":
                optionWheel.setCurrentItem(0);
                break;
            case "疯狂模式":
                optionWheel.setCurrentItem(1);
                break;
            }
            break;
        case R.id.rank_guige:
            optionWheel.setVisibility(View.VISIBLE);
            modeFlag = false;
            optionAdapter = new OptionAdapter(this,getGuige());
            optionWheel.setViewAdapter(optionAdapter);
            // The size wheel always opens at "5*5", not at the size currently shown on the label.
            optionWheel.setCurrentItem(2);
            break;
        }
        
    }
    
    
    /**
     * Highlights only the tile whose id is given, shows that game's logo and title, and stores its
     * default play id. For games that have modes it also resets the mode label to normal. An id
     * with no case changes nothing.
     */
    private void switchType(int id) {
        switch (id) {
        case R.id.rl_newfind:
            rl_newfind.setSelected(true);
            rl_stlp.setSelected(false);
            rl_shuerte.setSelected(false);
            rl_sjfk.setSelected(false);
            rl_mfq.setSelected(false);
            rl_mj.setSelected(false);
            rank_logo.setImageResource(R.drawable.phb_logo_newfind);
            rank_tv.setText("新发现");
            currentPlayId = "8";
            rl_fangxiang.setSelected(false);
            rl_daxiao.setSelected(false);
            rl_chaiquan.setSelected(false);
            break;
        case R.id.rl_stlp:
            rl_newfind.setSelected(false);
            rl_stlp.setSelected(true);
            rl_shuerte.setSelected(false);
            rl_sjfk.setSelected(false);
            rl_mfq.setSelected(false);
            rl_mj.setSelected(false);
            rank_logo.setImageResource(R.drawable.phb_logo_stlp);
            rank_tv.setText("斯特鲁普");
            rank_mode.setText("普通模式");
            currentPlayId ="11";
            rl_fangxiang.setSelected(false);
            rl_daxiao.setSelected(false);
            rl_chaiquan.setSelected(false);
            break;
        case R.id.rl_shuerte:
            rl_newfind.setSelected(false);
            rl_stlp.setSelected(false);
            rl_shuerte.setSelected(true);
            rl_sjfk.setSelected(false);
            rl_mfq.setSelected(false);
            rl_mj.setSelected(false);
            rank_logo.setImageResource(R.drawable.phb_logo_shuerte);
            rank_tv.setText("舒尔特");
            rank_mode.setText("普通模式");
            // The size and flag are reset together so they agree with id "1", which is 3 − 2 in
            // the normal formula.
            rank_guige.setText("3*3");
            currentPlayId ="1";
            shuerteFlag = "putong";
            rl_fangxiang.setSelected(false);
            rl_daxiao.setSelected(false);
            rl_chaiquan.setSelected(false);
            break;
        case R.id.rl_sjfk:
            rl_newfind.setSelected(false);
            rl_stlp.setSelected(false);
            rl_shuerte.setSelected(false);
            rl_sjfk.setSelected(true);
            rl_mfq.setSelected(false);
            rl_mj.setSelected(false);
            rank_logo.setImageResource(R.drawable.phb_logo_sjfk);
            rank_tv.setText("速记方块");
            currentPlayId ="12";
            rl_fangxiang.setSelected(false);
            rl_daxiao.setSelected(false);
            rl_chaiquan.setSelected(false);
            break;
        case R.id.rl_mj:
            rl_newfind.setSelected(false);
            rl_stlp.setSelected(false);
            rl_shuerte.setSelected(false);
            rl_sjfk.setSelected(false);
            rl_mfq.setSelected(false);
            rl_mj.setSelected(true);
            rank_logo.setImageResource(R.drawable.phb_logo_mj);
            rank_tv.setText("疯狂麻将");
            rank_mode.setText("普通模式");
            currentPlayId ="20";
            rl_fangxiang.setSelected(false);
            rl_daxiao.setSelected(false);
            rl_chaiquan.setSelected(false);
            break;
        case R.id.rl_mfq:
            rl_newfind.setSelected(false);
            rl_stlp.setSelected(false);
            rl_shuerte.setSelected(false);
            rl_sjfk.setSelected(false);
            rl_mfq.setSelected(true);
            rl_mj.setSelected(false);
            rank_logo.setImageResource(R.drawable.phb_logo_mfq);
            rank_tv.setText("魔方墙");
            currentPlayId ="9";
            rl_fangxiang.setSelected(false);
            rl_daxiao.setSelected(false);
            rl_chaiquan.setSelected(false);
            break;
        case R.id.rl_fangxiang:
            rl_newfind.setSelected(false);
            rl_stlp.setSelected(false);
            rl_shuerte.setSelected(false);
            rl_sjfk.setSelected(false);
            rl_mfq.setSelected(false);
            rl_mj.setSelected(false);
            rank_logo.setImageResource(R.drawable.fangxiang_logo2);
            rank_tv.setText("方向达人");
            rank_mode.setText("普通模式");
            currentPlayId ="26";
            rl_fangxiang.setSelected(true);
            rl_daxiao.setSelected(false);
            rl_chaiquan.setSelected(false);
            break;
        case R.id.rl_daxiao:
            rl_newfind.setSelected(false);
            rl_stlp.setSelected(false);
            rl_shuerte.setSelected(false);
            rl_sjfk.setSelected(false);
            rl_mfq.setSelected(false);
            rl_mj.setSelected(false);
            rank_logo.setImageResource(R.drawable.daxiao_logo2);
            rank_tv.setText("开大开小");
            rank_mode.setText("普通模式");
            currentPlayId ="22";
            rl_fangxiang.setSelected(false);
            rl_daxiao.setSelected(true);
            rl_chaiquan.setSelected(false);
            break;
        case R.id.rl_chaiquan:
            rl_newfind.setSelected(false);
            rl_stlp.setSelected(false);
            rl_shuerte.setSelected(false);
            rl_sjfk.setSelected(false);
            rl_mfq.setSelected(false);
            rl_mj.setSelected(false);
            rank_logo.setImageResource(R.drawable.chuaiquan_logo2);
            rank_tv.setText("石头剪刀布");
            rank_mode.setText("普通模式");
            currentPlayId ="24";
            rl_fangxiang.setSelected(false);
            rl_daxiao.setSelected(false);
            rl_chaiquan.setSelected(true);
            break;      
        }
    }

    /**
     * Stores the id before posting, so the wheel runnables compare against the requested ranking
     * even while the reply is still pending. Each successful reply replaces the list adapter with
     * a new RankAdapter.
     */
    private void query(String playId) {
        currentPlayId = playId;
        finalHttp.post("http://rank-server.example:8080/cbr/rest/rank/r", initEntity(new RankRequest(playId)), "application/json",new AjaxCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                // The shared dialog is shown for each request and dismissed on success or failure.
                dialog.show();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dialog.dismiss();
            }


            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Log.i(TAG, t);
                dialog.dismiss();
                if (t != null) {
                    // The body is parsed as a JSON array of RankResult. A null body leaves the
                    // previous list on screen.
                    List<RankResult> rankResultList = JSON.parseArray(t, RankResult.class);
                    RankAdapter rankAdapter = new RankAdapter(ActivityPaihangBang.this, rankResultList);
                    lv_phb.setAdapter(rankAdapter);
                }
            }

        });
    }  

    
    
    /**
     * Wheel adapter over a fixed list of strings. Each item is drawn from city_holo_layout, with
     * its text placed in the city_name view.
     */
    private class OptionAdapter extends AbstractWheelTextAdapter{

        private List<String> data = null;


        /**
         * Constructor
         */
        protected OptionAdapter(Context context,List<String> data) {
            // NO_RESOURCE is passed for the item text id here, and setItemTextResource then
            // supplies city_name.
            super(context, R.layout.city_holo_layout, NO_RESOURCE);
            setItemTextResource(R.id.city_name);
            this.data = data;

        }


        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            // The wheel's item count is the list size: 2 for modes, 7 for sizes.
            return data.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // The returned text is what the scroll handler copies into the labels and parses for
            // the mode or the size.
            return data.get(index);
        }
    }

}
