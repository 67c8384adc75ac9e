/*
 * Runs a card-recall practice screen in which the player rebuilds one 52-card sequence per team by
 * picking cards from a suit-filtered pool. Each team gets its own full deck in total, and
 * cardsNameLTotal points at the current team's deck, so a card taken from the pool moves into a
 * numbered slot of the upper list and goes back to the pool when it is deleted or replaced. A card
 * on the upper list opens a dialog whose replace and insert actions only arm a flag, and the next
 * tap in the lower pool list completes them. The arrow buttons save the current team's slot map
 * into huiyiTeamsCards before they switch teams. Submit turns the saved maps into ordered lists
 * and passes them, together with the expected TeamsCards, to CardsResultActivity.
 */
package com.dravitix.crazybrain.lianxi;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.main.Constants;
import com.dravitix.crazybrain.util.DensityUtils;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 回忆扑克
 */
public class HuiyiCardsLianxiActivity3 extends BaseActivity implements View.OnClickListener{

    @ViewInject(id = R.id.currentTeamCount)
    TextView currentTeamCount;
    
    /**
     * The slot edit dialog. Its delete, replace and insert handlers close it through this field.
     * The submit confirmation uses a separate local dialog.
     */
    protected AlertDialog dlg;
    private ImageButton cards_lianxi_gotoleft;  
    private ImageButton cards_lianxi_gotoright;  
    
    
    /**
     * 扑克Adatper
     */
    private HuiyiHorizontalScrollListViewAdatper3 huiyiHorizontalScrollListViewAdatper3;
    /**
     * 下面扑克列表HListView
     */
    private HListView hListView;
    /**
     * Next empty slot to fill when neither replace nor insert is armed. Cards fill from slot 51
     * leftward, so the value drops by one per placed card, and it is recomputed as 52 minus
     * (filled count + 1) after switching teams.
     */
    private int currentIndex = 51;
    
    /**
     * 可选择的扑克列表
     */
    private List<String> cardsNameLTotal;
    /**
     * 当前花色
     */
    private String currentChooseHuase = "h";
    /**
     * 可选择的扑克Adatper
     */
    private HuiyiChooseHorizontalScrollListViewAdatper2 huiyiChooseHorizontalScrollListViewAdatper2;
    
    private HListView hListViewChoose;
    
    private List<String> cardsNameLChoose = new ArrayList<>();  //可选扑克列表
    /**
     * Saved slot map of each visited team, keyed by team number as a string ("0", "1", ...). Teams
     * are reached only one step at a time, so the keys stay contiguous and the map's size equals
     * the number of teams visited.
     */
    private Map<String, Map<String,String>> huiyiTeamsCards = new HashMap<>();  //每个团队的扑克
    
    private ImageButton chooseFangpian;
    private ImageButton chooseMeihua;
    private ImageButton chooseHongtao;
    private ImageButton chooseHeitao;
    /**
     * Expected answer from the starting intent, forwarded unchanged to the result screen.
     */
    private List<OneTeamCards> teamsCards;
    /**
     * 替换 
     */
    private boolean isReplaceFlag = false;
    /**
     * Slot that the next pool tap refills while isReplaceFlag is set.
     */
    private int replaceIndex;

    /**
     * Set by the dialog's insert button. The next pool tap places its card at insertIndex and
     * clears this flag.
     */
    private boolean isInsertFlag = false;
    private int insertIndex;

    protected AlertDialog alertDialog;
    
    /**
     * One 52-card pool per team, each built by its own call to getCardsStrs, so taking cards for
     * one team never changes another team's pool.
     */
    private List<List<String>> total = new ArrayList<>();
    /**
     * Zero-based team index. The on-screen counter shows it plus one.
     */
    int currentTeam = 0;  //当前团队
    
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huiyi_cards_lianxi);
        
        int level = getIntent().getIntExtra("GameLevel", -1);
        Log.i("HuiyiCardsLianxiActivity3", level+"");
        
        // Builds one deck per level. Later code reads total.get(currentTeam), so GameLevel must be
        // at least 1 here and at least as large as the number of teams the arrows can reach.
        for(int i=0; i<level; i++){
            total.add(getCardsStrs());
        }
        
        
        teamsCards = (List<OneTeamCards>) getIntent().getSerializableExtra("TeamsCards");
        // Team 0's pool must be in place before the lower list is built, because the next init
        // call filters this list.
        cardsNameLTotal = total.get(0);
        
        initHorizontalScrollListView();  
        initHuiyiChooseHorizontalScrollListView();
        initBtnAndSetListener();
        
    }
    
    private int getDivierWidth(int divier){
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;     // 屏幕宽度（像素） 
        return width/divier;
    }

    /**
     * 设置点击事件
     */
    private void disableClick(boolean disable){
        if(disable){
            hListView.setEnabled(false);
            cards_lianxi_gotoleft.setClickable(false);
            cards_lianxi_gotoright.setClickable(false);
        }else{
            hListView.setEnabled(true);
            cards_lianxi_gotoleft.setClickable(true);
            cards_lianxi_gotoright.setClickable(true);
        }
        
    }
    
    /**
     * 初始化设置HListView
     */
    private void initHorizontalScrollListView(){
        hListView = (HListView) findViewById(R.id.hListView);
        // A negative divider makes the cards overlap. For example, if 150dp converts to 300px,
        // then 300/4*3 gives 225, and each card covers the previous one by 225px.
        hListView.setDividerWidth(-DensityUtils.dipTopx(this,150)/4*3);
        Map<String, String> emptySlots = new HashMap<>();
        // Slots are keyed "0" to "51", and an empty string marks an empty slot.
        for(int i=0; i<52; i++){
            emptySlots.put(i+"", "");
        }
        huiyiHorizontalScrollListViewAdatper3 = new HuiyiHorizontalScrollListViewAdatper3(this,emptySlots);
        hListView.setAdapter(huiyiHorizontalScrollListViewAdatper3);
        // Opens scrolled to the right end, where filling starts (currentIndex 51).
        hListView.setSelection(51);
        
        hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Taps do nothing until at least one card is placed, and a tap on an empty slot
                // (value "") opens no dialog.
                if(huiyiHorizontalScrollListViewAdatper3.getNoNullSize() >= 1){
                    final String deleteCardsName = huiyiHorizontalScrollListViewAdatper3.getCardsNameM().get(position+"");
                    if(!deleteCardsName.equals("")){
                        dlg = new AlertDialog.Builder(HuiyiCardsLianxiActivity3.this).setCancelable(false).create();  
                        dlg.show();
                        // Locks the upper list and the arrows while the dialog is open. Replace
                        // and insert keep them locked until a pool card is tapped, and the pool
                        // tap handler unlocks them.
                        disableClick(true);
                        Window window = dlg.getWindow();  
                        window.setContentView(R.layout.dialoglayout);
                        
                        Button replace_btn = (Button) window.findViewById(R.id.replace_btn);
                        Button insert_next_btn = (Button) window.findViewById(R.id.insert_next_btn);
                        Button delete_btn = (Button) window.findViewById(R.id.delete_btn);
                        
                        delete_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                disableClick(false);
                                
                                // The removed card returns to this team's pool, and the lower list
                                // then jumps to that card's suit and scrolls to it.
                                huiyiHorizontalScrollListViewAdatper3.deleteOneCards(position);
                                
                                cardsNameLTotal.add(deleteCardsName);
                                chooseHuaseAfterIndex(hListViewChoose, deleteCardsName);
                                setchooseBackground(deleteCardsName.substring(0, 1));
                                String huase = deleteCardsName.substring(0, 1);
                                // Maps the card's letter to its suit method so that
                                // currentChooseHuase matches the suit now shown. Here "h" goes to
                                // chooseHeitao and "x" to chooseHongtao.
                                switch (huase) {
                                case "f":
                                    chooseFangpian();
                                    break;
                                case "h":
                                    chooseHeitao();
                                    break;
                                case "m":
                                    chooseMeihua();
                                    break;
                                case "x":
                                    chooseHongtao();
                                    break;

                                default:
                                    break;
                                }
                                dlg.cancel();
                                // One card fewer is placed, so the next fill slot moves one step
                                // back to the right.
                                currentIndex += 1;
                            }  
                        });  
                        
                        replace_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only empties the slot and arms replace mode. The card tapped
                                // next in the pool fills replaceIndex. currentIndex stays the same
                                // because the slot is refilled rather than removed.
                                isReplaceFlag = true;
                                replaceIndex = position;
                                String deleteCardsName = huiyiHorizontalScrollListViewAdatper3.getCardsNameM().get(position+"");
                                huiyiHorizontalScrollListViewAdatper3.replaceForNull(position+"");
                                
                                // Returns the replaced card to the pool so it can be chosen again.
                                cardsNameLTotal.add(deleteCardsName);
                                chooseHuaseAfterIndex(hListViewChoose, deleteCardsName);
                                setchooseBackground(deleteCardsName.substring(0, 1));
                                String huase = deleteCardsName.substring(0, 1);
                                switch (huase) {
                                case "f":
                                    chooseFangpian();
                                    break;
                                case "h":
                                    chooseHeitao();
                                    break;
                                case "m":
                                    chooseMeihua();
                                    break;
                                case "x":
                                    chooseHongtao();
                                    break;

                                default:
                                    break;
                                }
                                dlg.cancel();
                            }  
                        });  
                        
                        insert_next_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isInsertFlag = true;
                                // The new card goes into the slot just left of the tapped one,
                                // after insertUpdate has made room. currentIndex moves left
                                // because one more slot will be used.
                                insertIndex = position-1;
                                huiyiHorizontalScrollListViewAdatper3.insertUpdate(insertIndex);
                                dlg.cancel();
                                currentIndex -= 1;
                            }  
                        });  
                    }
                }
            }
        });
    }
    
    /**
     * 初始化设置可选择的HListView
     */
    private void initHuiyiChooseHorizontalScrollListView(){
        hListViewChoose = (HListView) findViewById(R.id.hListViewChoose);
        // Overlaps pool cards by one seventh of the screen width. For example, a 1080px-wide
        // display gives a divider of -154px after integer division.
        hListViewChoose.setDividerWidth(-getDivierWidth(7));
        // The initial pool shows the "h" cards unsorted. Every later refresh passes the sorted
        // list from getChooseItemCardsNameUpdate instead.
        huiyiChooseHorizontalScrollListViewAdatper2 = 
                new HuiyiChooseHorizontalScrollListViewAdatper2(this,getChooseItemCardsName("h"));
        hListViewChoose.setAdapter(huiyiChooseHorizontalScrollListViewAdatper2);
        
        hListViewChoose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Any pool tap completes a pending replace or insert, so it also lifts the lock
                // set when the dialog opened.
                disableClick(false);
                if(isReplaceFlag){
                    // The position is read from a freshly sorted list of the current suit, so it
                    // must match the order the adapter shows. The card is read before it is
                    // removed from the pool, because removing it first would shift the next card
                    // into that position.
                    huiyiHorizontalScrollListViewAdatper3.addOneCardsIndex(getChooseItemCardsNameUpdate(currentChooseHuase).get(position), replaceIndex);
                    cardsNameLTotal.remove(getChooseItemCardsNameUpdate(currentChooseHuase).get(position));
                    
                    // Refreshes the pool only after removal, so the chosen card disappears from
                    // the lower list.
                    huiyiChooseHorizontalScrollListViewAdatper2.update(getChooseItemCardsNameUpdate(currentChooseHuase));
                    hListView.setSelection(replaceIndex);
                    isReplaceFlag = false;
                }else if(isInsertFlag){
                    huiyiHorizontalScrollListViewAdatper3.addOneCardsIndex(getChooseItemCardsNameUpdate(currentChooseHuase).get(position), insertIndex);
                    cardsNameLTotal.remove(getChooseItemCardsNameUpdate(currentChooseHuase).get(position));
                    
                    huiyiChooseHorizontalScrollListViewAdatper2.update(getChooseItemCardsNameUpdate(currentChooseHuase));
                    hListView.setSelection(insertIndex);
                    
                    isInsertFlag = false;
                }else{
                    // Post-decrement places the card at the old index, for example 51, and then
                    // leaves currentIndex at 50, which the next line scrolls to.
                    huiyiHorizontalScrollListViewAdatper3.addOneCardsIndex(getChooseItemCardsNameUpdate(currentChooseHuase).get(position), currentIndex--);
                    cardsNameLTotal.remove(getChooseItemCardsNameUpdate(currentChooseHuase).get(position));
                    
                    huiyiChooseHorizontalScrollListViewAdatper2.update(getChooseItemCardsNameUpdate(currentChooseHuase));
                    hListView.setSelection(currentIndex);
                }
            }
        });
    }
    
    /**
     * 初始化控件
     */
    protected void initBtnAndSetListener() {
        cards_lianxi_gotoleft = (ImageButton) findViewById(R.id.cards_lianxi_gotoleft);  
        cards_lianxi_gotoleft.setOnClickListener(this);
        
        cards_lianxi_gotoright = (ImageButton) findViewById(R.id.cards_lianxi_gotoright);  
        cards_lianxi_gotoright.setOnClickListener(this);
        
        chooseHeitao = (ImageButton) findViewById(R.id.chooseHeitao);  
        chooseHeitao.setOnClickListener(this);
        
        chooseFangpian = (ImageButton) findViewById(R.id.chooseFangpian);  
        chooseFangpian.setOnClickListener(this);
        
        chooseHongtao = (ImageButton) findViewById(R.id.chooseHongtao);  
        chooseHongtao.setOnClickListener(this);
        
        chooseMeihua = (ImageButton) findViewById(R.id.chooseMeihua);  
        chooseMeihua.setOnClickListener(this);
        
        Button submit_btn = (Button)findViewById(R.id.submit_btn);
        submit_btn.setOnClickListener(this);
    }

    @Override  
    public void onClick(View view) {  
        switch (view.getId()) {  
        case R.id.cards_lianxi_gotoleft:{  
        
            // Saves the visible team first, so its placements are kept when it is shown again or
            // submitted.
            huiyiTeamsCards.put(currentTeam+"", huiyiHorizontalScrollListViewAdatper3.getCardsNameM());
            
            
            //当前位置大于0时
            if(currentTeam>0){
                // Moves back only from team 1 or higher, and restores that team's saved slots.
                currentTeam--;
                huiyiHorizontalScrollListViewAdatper3.updatePre(huiyiTeamsCards.get(currentTeam+""));
                currentTeamCount.setText((currentTeam+1)+"");
                
                //可选择的扑克更新  
                cardsNameLTotal = total.get(currentTeam);
                // Switches the pool to the earlier team's deck and reapplies the selected suit
                // filter.
                huiyiChooseHorizontalScrollListViewAdatper2.update(getChooseItemCardsNameUpdate(currentChooseHuase));
                
                //设置HListView选中位置
                currentIndex = 52- (huiyiHorizontalScrollListViewAdatper3.getNoNullSize() +1);
            }
            break;  
        }  
        case R.id.cards_lianxi_gotoright:{  
            
            // Saves the visible team before any move, the same as the left arrow.
            huiyiTeamsCards.put(currentTeam+"", huiyiHorizontalScrollListViewAdatper3.getCardsNameM());
            
            
            if(huiyiHorizontalScrollListViewAdatper3.getCardsNameM().size()>0){
                // Stops at the last team, Constants.Constant.autoTeamCount - 1. At that limit only
                // the pool refresh below runs.
                if(currentTeam<Constants.Constant.autoTeamCount - 1){
                    // A map size above currentTeam + 1 means the next team was visited before, so
                    // its saved slots are restored. Otherwise updateNext(null) starts it fresh.
                    if(huiyiTeamsCards.size()>currentTeam+1){
                        currentTeam++;
                        huiyiHorizontalScrollListViewAdatper3.updateNext(huiyiTeamsCards.get(currentTeam+""));
                        currentTeamCount.setText((currentTeam+1)+"");
                        
                        // Example: if 10 slots are filled, then 52 - (10 + 1) gives 41 as the next
                        // slot to fill.
                        currentIndex = 52- (huiyiHorizontalScrollListViewAdatper3.getNoNullSize() +1);
                    }else{
                        huiyiHorizontalScrollListViewAdatper3.updateNext(null);
                        currentTeam++;
                        currentTeamCount.setText((currentTeam+1)+"");
                        currentIndex = 52- (huiyiHorizontalScrollListViewAdatper3.getNoNullSize() +1);
                    }
                }
                
                //可选择的扑克更新  
                cardsNameLTotal = total.get(currentTeam);
                // Points the pool at the deck of the team now shown, which is unchanged if the
                // last team was already reached.
                huiyiChooseHorizontalScrollListViewAdatper2.update(getChooseItemCardsNameUpdate(currentChooseHuase));
            }
            break;  
        }  
        
        case R.id.submit_btn:{
        
        
        //弹出AlertDialog
        
        AlertDialog dlg = new AlertDialog.Builder(this).create();  
        dlg.show();  
        Window window = dlg.getWindow();  
        
        window.setContentView(R.layout.my_dialog_commit);
        Button dialog_title = (Button)window.findViewById(R.id.dialog_title);
        dialog_title.setText("您确定要提交吗？");
        
        Button cancel = (Button)window.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        
        
        Button submit = (Button)window.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HuiyiCardsLianxiActivity3.this,CardsResultActivity.class);
                
                List<OneTeamCards> huiyiTeams = new ArrayList<>();
                // Saves the visible team so its latest edits are included.
                huiyiTeamsCards.put(currentTeam+"", huiyiHorizontalScrollListViewAdatper3.getCardsNameM());
                // Reads teams by key "0" up to size - 1, which relies on the contiguous keys kept
                // by step-wise navigation.
                for(int i=0; i<huiyiTeamsCards.size(); i++){
                    Map<String, String> teamCardsM = huiyiTeamsCards.get(i+"");
                    List<String> teamCardsL = new ArrayList<>();
                    // Rebuilds each team's answer in slot order, and empty slots stay in the list
                    // as "".
                    for(int x=0; x<teamCardsM.size(); x++){
                        teamCardsL.add(teamCardsM.get(x+""));
                    }
                    
                    huiyiTeams.add(new OneTeamCards(teamCardsL));
                }
                Bundle bundle = new Bundle(); 
                // Sends the recalled teams and the expected teams under separate keys. This screen
                // then closes, so going back does not return to it.
                bundle.putSerializable(Constants.Constant.TeamsCardsTestResult, (Serializable) huiyiTeams); 
                bundle.putSerializable(Constants.Constant.TeamsCardsTest, (Serializable) teamsCards);
                intent.putExtras(bundle); 
                startActivity(intent);  
                //关闭当前Activity
                dlg.dismiss();
                finish();
            }
        });
        
        break;
        }
        // Each suit button filters the pool to its suit and highlights itself.
        case R.id.chooseHeitao:{
            chooseHeitao();
            setchooseBackground("h");
            break;  
        }
        case R.id.chooseHongtao:{
            chooseHongtao();
            setchooseBackground("x");
            break;  
        }
        case R.id.chooseMeihua:{
            chooseMeihua();
            setchooseBackground("m");
            break;  
        }
            
        case R.id.chooseFangpian:{
            chooseFangpian();
            setchooseBackground("f");
            break;  
        }
        default:
            break;
        }
    }
    
    /**
     * 设置被选中的花色的背景颜色
     * @param huase
     */
    private void setchooseBackground(String huase){
        // Highlights exactly one of the four suit buttons. An unknown letter leaves all four
        // unchanged.
        switch (huase) {
        case "f":
            chooseHeitao.setBackgroundResource(R.color.white);
            chooseFangpian.setBackgroundResource(R.color.crazybrain_main_color);
            chooseHongtao.setBackgroundResource(R.color.white);
            chooseMeihua.setBackgroundResource(R.color.white);
            break;
        case "h":
            chooseHeitao.setBackgroundResource(R.color.crazybrain_main_color);
            chooseFangpian.setBackgroundResource(R.color.white);
            chooseHongtao.setBackgroundResource(R.color.white);
            chooseMeihua.setBackgroundResource(R.color.white);
            break;
        case "m":
            chooseHeitao.setBackgroundResource(R.color.white);
            chooseFangpian.setBackgroundResource(R.color.white);
            chooseHongtao.setBackgroundResource(R.color.white);
            chooseMeihua.setBackgroundResource(R.color.crazybrain_main_color);
            break;
        case "x":
            chooseHeitao.setBackgroundResource(R.color.white);
            chooseFangpian.setBackgroundResource(R.color.white);
            chooseHongtao.setBackgroundResource(R.color.crazybrain_main_color);
            chooseMeihua.setBackgroundResource(R.color.white);
            break;
        default:
            break;
        }
    }
    
    /**
     * 方片
     */
    private void chooseFangpian() {
        // Records the pool's suit filter and redraws the lower list with that suit's remaining
        // cards, sorted. Later pool taps index into the list for this filter.
        currentChooseHuase = HuaseEnum.chooseFangpian.getColorStr();
        huiyiChooseHorizontalScrollListViewAdatper2.changerHuase(getChooseItemCardsNameUpdate(currentChooseHuase));
    }

    /**
     * 梅花
     */
    private void chooseMeihua() {
        currentChooseHuase = HuaseEnum.chooseMeihua.getColorStr();
        huiyiChooseHorizontalScrollListViewAdatper2.changerHuase(getChooseItemCardsNameUpdate(currentChooseHuase));
    }
    
    /**
     * 红桃
     */
    private void chooseHongtao(){
        currentChooseHuase = HuaseEnum.chooseHongtao.getColorStr();
        huiyiChooseHorizontalScrollListViewAdatper2.changerHuase(getChooseItemCardsNameUpdate(currentChooseHuase));
    }
    /**
     * 黑桃
     */
    private void chooseHeitao(){
        currentChooseHuase = HuaseEnum.chooseHeitao.getColorStr();
        huiyiChooseHorizontalScrollListViewAdatper2.changerHuase(getChooseItemCardsNameUpdate(currentChooseHuase));
    }
    
    /**
     * 删除后，转到该牌的花色，并滚动到那一项
     * @param hListViewChoose
     * @param deleteCardsName
     */
    private void chooseHuaseAfterIndex(HListView hListViewChoose,String deleteCardsName){
        // Runs after the card is back in the pool, so indexOf finds it in the sorted list and the
        // lower list scrolls right to it.
        String huase = getHuase(deleteCardsName);  //要查询的花色
        List<String> currentChooseHuaseStrL = getChooseItemCardsNameUpdate(huase);
        huiyiChooseHorizontalScrollListViewAdatper2.changerHuase(currentChooseHuaseStrL);
        int index = currentChooseHuaseStrL.indexOf(deleteCardsName);
        hListViewChoose.setSelection(index);
    }
    
    
    /**
     * 获取花色选择后的列表
     * @param huase
     * @return
     */
    private List<String> getChooseItemCardsName(String huase){
        // Keeps every pool card whose string contains the letter, in pool order. Only the initial
        // adapter uses this unsorted version.
        List<String> itemCardsName = new ArrayList<>();
        
        for(String cardsName : cardsNameLTotal){
            if(cardsName.contains(huase)){
                itemCardsName.add(cardsName);
            }
        }
        
        return itemCardsName;
    }
    
    /**
     * 获取花色选择后的列表
     * @param huase
     * @return
     */
    private List<String> getChooseItemCardsNameUpdate(String huase){
        // Filters the pool by suit letter. Card numbers are digits only, so the letter can match
        // only the first character.
        List<String> itemCardsName = new ArrayList<>();
        
        for(String cardsName : cardsNameLTotal){
            if(cardsName.contains(huase)){
                itemCardsName.add(cardsName);
            }
        }
        
        //先把字符串转换，然后排序
        List<Cards> cardsL = new ArrayList<>();
        // Splits each string into its suit and number so that Cards can order them, and
        // Collections.sort uses the order defined by Cards.
        for(String cardsStr : itemCardsName){
            String cardsHuase = getHuase(cardsStr);
            int cardsNum = getCardsNum(cardsStr);
            
            Cards cards = new Cards(cardsHuase, cardsNum);
            cardsL.add(cards);
        }
        Collections.sort(cardsL);
        
        
        //拼接成String，返回
        List<String> cardsStrL = new ArrayList<>();
        // Converts the sorted cards back to strings, which pool taps then use both to place a card
        // and to remove it from cardsNameLTotal.
        for(Cards cards : cardsL){
            cardsStrL.add(cards.toString());
        }
        
        return cardsStrL;
    }
    
    private int getCardsNum(String cardsStr){
        // Everything after the suit letter is parsed as the number, for example "h12" gives 12. A
        // string with no digits after the letter makes parseInt throw NumberFormatException.
        return Integer.parseInt(cardsStr.substring(1));
    }
    
    private String getHuase(String cardsStr){
        // The suit is the first character, for example "h12" gives "h".
        return cardsStr.substring(0,1);
    }
    
    
    
    /**
     * 获取扑克列表
     * @return
     */
    private List<String> getCardsStrs(){
        // Builds 13 cards per suit in the order x, h, m, f, so index 0 is "x1", index 13 is "h1"
        // and index 51 is "f13". Each call returns a new list.
        String[] huaSe = {"x","h","m","f"};
        String[] cardNum = {"1","2","3","4","5","6","7","8","9","10","11","12","13"};
        
        String[] cardsStrs = new String[52];
        for(int i=0; i<13; i++){
            cardsStrs[i] = huaSe[0] + cardNum[i];
        }
        for(int i=0; i<13; i++){
            cardsStrs[i+13] = huaSe[1] + cardNum[i];
        }
        for(int i=0; i<13; i++){
            cardsStrs[i+26] = huaSe[2] + cardNum[i];
        }
        for(int i=0; i<13; i++){
            cardsStrs[i+39] = huaSe[3] + cardNum[i];
        }
        
        List<String> cardsStrL = new ArrayList<>();
        for(int i=0; i<cardsStrs.length; i++){
            cardsStrL.add(cardsStrs[i]);
        }
        
        return cardsStrL;
    }
}
