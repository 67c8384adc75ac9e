/*
 * Shows the words a player must memorize for one level, then hands off to the recall test.
 * onCreate reads the level and word type from the launching intent and runs WordsTask, which loads
 * the matching word lists from SQLite into MyApplication off the main thread. When loading ends,
 * onPostExecute draws level/20 groups of 20 random words, stores them in MyApplication for the
 * later screens and shows them through WordsJiyiAdapter. The button passes the same intent extras
 * on to WordsJiyiTestActivity and closes this screen.
 */
package com.dravitix.crazybrain.lianxi;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.database.Configuration;
import com.dravitix.crazybrain.database.DBHelper;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.main.MyApplication;
import com.dravitix.crazybrain.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.tsz.afinal.annotation.view.ViewInject;

public class WordsJiYIActivity extends BaseActivity {

	/**
	 *  关卡
	 */
	private int level;
	/**
	 * sqlite帮助类
	 */
	private DBHelper dbHelper;
	
	@ViewInject(click="onclick",id=R.id.shuzijiyi_wojiaohaole_btn)
	Button shuzijiyi_wojiaohaole_btn;
	@ViewInject(id=R.id.myprogressBar)
	ProgressBar myprogressBar;
	@ViewInject(id=R.id.shuzijiyi_listview)
	ListView shuzijiyi_listview;
	@ViewInject(id=R.id.clock)
	TextView clock;
	
	/**
	 * One inner list of 20 words per group; the same list object is given to MyApplication and to
	 * each adapter built below.
	 */
	private List<List<String>> listviewItemsData = new ArrayList<List<String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_words_jiyi2);
		
		this.dbHelper = new DBHelper(WordsJiYIActivity.this, 
				Configuration.DB_Juti_NAME, null, Configuration.DB_VERSION);
		// The level is the total number of words to show; it is -1 without the extra, and -1/20
		// truncates to 0, so no groups are drawn.
		this.level = getIntent().getIntExtra("ShuziLevel", -1);
		String shuzitype = getIntent().getStringExtra("ShuZiType");
		
		WordsTask task = new WordsTask();
        task.execute(shuzitype);

        startTimer(clock);
        
	}

	public void onclick(View v){
		Intent intent = new Intent(WordsJiYIActivity.this,
				WordsJiyiTestActivity.class);
		// Copying every extra keeps ShuziLevel and ShuZiType for the test screen; finish() drops
		// this screen from the back stack.
		intent.putExtras(getIntent());
		startActivity(intent);
		finish();
	}
	
	/**
	 * 具体词语<br>
	 * 从2005个索引里，随机数获取
	 */
	private int auto1from2005(){
		// nextInt(2005) yields 0 to 2004, so the concrete list needs at least 2005 names; draws
		// are independent, so a group may repeat a word.
		return new Random().nextInt(2005);
	}
	
	/**
	 * 抽象词语<br>
	 * 从501个索引里，随机数获取
	 */
	private int auto1from501(){
		// Yields 0 to 500, so the abstract list needs at least 501 names.
		return new Random().nextInt(501);
	}
	
	/**
	 * 综合词语<br>
	 * 从2506个索引里，随机数获取
	 */
	private int auto1from2506(){
		// Yields 0 to 2505; 2005 + 501 = 2506, the size of both lists together.
		return new Random().nextInt(2506);
	}

	/**================================
	 * 读取词语并生成随机词语试题
	 *================================
	 */
	class WordsTask extends AsyncTask<String, Void, Void> {
		private String type;
		
	    @Override
	    protected void onPreExecute() {
	 
	        super.onPreExecute();
			myprogressBar.setVisibility(View.VISIBLE);
	    }
	
	    @Override
	    protected Void doInBackground(String... params) {
	    	// Kept because onPostExecute gets no parameters yet must know which list to sample.
	    	type = params[0];
			// 具体
			if("JUTI".equals(params[0])){
	            MyApplication.setJutiWordsL(DBUtil.queryData
	            		(WordsJiYIActivity.this, "SELECT name FROM cb_juti" ));
			}
			// 抽象
			if("ChouXiang".equals(params[0])){
	            MyApplication.setChouxiangWordsL(DBUtil.queryData
	            		(WordsJiYIActivity.this, "SELECT name FROM cb_chouxiang" ));
			}
			// 综合
			if("ZongHe".equals(params[0])){
				// 具体
	            MyApplication.setJutiWordsL(DBUtil.queryData
	            		(WordsJiYIActivity.this, "SELECT name FROM cb_juti" ));
				// 抽象
	            MyApplication.setChouxiangWordsL(DBUtil.queryData
	            		(WordsJiYIActivity.this, "SELECT name FROM cb_chouxiang" ));
				// 综合
	            MyApplication.setZongheWordsL(MyApplication.getJutiWordsL(),
	            		MyApplication.getChouxiangWordsL());
			}
			return null;
	    }
	
	    @Override
	    protected void onPostExecute(Void result) {
	    	
	        super.onPostExecute(result);
			myprogressBar.setVisibility(View.INVISIBLE);
			// 词库打不开（如存储已满）时没有词语可出题：提示后退出
			List<String> words = "JUTI".equals(type) ? MyApplication.getJutiWordsL()
					: "ChouXiang".equals(type) ? MyApplication.getChouxiangWordsL() : MyApplication.getZongheWordsL();
			// Only a non-null empty list stops here; with an unknown type the mixed list is tested
			// and none of the branches below adds groups.
			if (words != null && words.isEmpty()) {
				showToast("词库读取失败");
				finish();
				return;
			}
	
			// 具体
			if("JUTI".equals(type)){
				// Example: level 60 gives 3 groups of 20 random words; level 50 rounds down to 2
				// groups.
				for (int i=0;i<(level/20);i++) {
					List<String> strdataList = new ArrayList<String>();
					for (int y=0;y<20;y++) {
						int index = auto1from2005();
						strdataList.add(MyApplication.getJutiWordsL().get(index));
					}
					listviewItemsData.add(strdataList);
					
					// The adapter is rebuilt after each group, so once the loop ends the list
					// shows all groups; WordsJiyiAdapter reads the same list back from
					// MyApplication.
					MyApplication.setListviewItemsData(listviewItemsData);
					WordsJiyiAdapter wordsJiyiAdapter = new WordsJiyiAdapter(WordsJiYIActivity.this, level, listviewItemsData);
					shuzijiyi_listview.setAdapter(wordsJiyiAdapter);
				}
			}
			// 抽象
			if("ChouXiang".equals(type)){
				for (int i=0;i<(level/20);i++) {
					List<String> strdataList = new ArrayList<String>();
					for (int y=0;y<20;y++) {
						int index = auto1from501();
						strdataList.add(MyApplication.getChouxiangWordsL().get(index));
					}
					listviewItemsData.add(strdataList);
					
					MyApplication.setListviewItemsData(listviewItemsData);
					WordsJiyiAdapter wordsJiyiAdapter = new WordsJiyiAdapter(WordsJiYIActivity.this, level, listviewItemsData);
					shuzijiyi_listview.setAdapter(wordsJiyiAdapter);
				}
			}
			// 综合
			if("ZongHe".equals(type)){
				for (int i=0;i<(level/20);i++) {
					List<String> strdataList = new ArrayList<String>();
					for (int y=0;y<20;y++) {
						int index = auto1from2506();
						strdataList.add(MyApplication.getZongheWordsL().get(index));
					}
					listviewItemsData.add(strdataList);
					
					MyApplication.setListviewItemsData(listviewItemsData);
					WordsJiyiAdapter wordsJiyiAdapter = new WordsJiyiAdapter(WordsJiYIActivity.this, level, listviewItemsData);
					shuzijiyi_listview.setAdapter(wordsJiyiAdapter);
				}
			}
	    }
	    
	}
	
}
