/*
 * Wraps one private SharedPreferences file that stores each mini game's best score as a string.
 * The constructor opens the file and creates a single editor that every setter reuses. Each setter
 * puts one key and commits at once, and each getter returns "0" when the key is missing. Keys join
 * a fixed name with the mode, level or count passed in, so a getter finds a value only when called
 * with the same arguments the setter used.
 */
package com.dravitix.crazybrain.main;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;


	public SharePreferenceUtil(Context context, String file) {
		sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
		editor = sp.edit();
	}

	/**
	 * 数尔特最高得分
	 */
	public void setShuErteScore(int mode,int level, String score) {
		// Key example: mode 1 and level 3 give "1_ShuErteScore_3".
		editor.putString(mode+"_ShuErteScore_"+level, score);
		// commit writes synchronously before it returns, so a getter called next on the same file
		// sees the new value.
		editor.commit();
	}
	public String getShuErteScore(int mode,int level) {
		return sp.getString(mode+"_ShuErteScore_"+level, "0");
	}
	/**
	 * 速记方块最高得分
	 */
	public void setSuJiFangKuaiScore( String score) {
		editor.putString("SuJiFangKuaiScore", score);
		editor.commit();
	}
	public String getSuJiFangKuaiScore() {
		return sp.getString("SuJiFangKuaiScore", "0");
	}
	/**
	 * 魔方墙最高得分
	 */
	public void setMofangQiangScore( String score) {
		editor.putString("MofangQiangScore", score);
		editor.commit();
	}
	public String getMofangQiangScore() {
		return sp.getString("MofangQiangScore", "0");
	}
	/**
	 * 麻将最高得分
	 */
	public void setMaJiangScore(int count, String score) {
		// The count is appended with no separator: count 12 gives the key "MaJiangScore12".
		editor.putString("MaJiangScore"+count, score);
		editor.commit();
	}
	public String getMaJiangScore(int count) {
		return sp.getString("MaJiangScore"+count, "0");
	}
	/**
	 * 空间方向最高得分
	 */
	public void setFXScore(int mode, String score) {
		editor.putString("FXScore"+mode, score);
		editor.commit();
	}
	public String getFXScore(int mode) {
		return sp.getString("FXScore"+mode, "0");
	}
	/**
	 * 大小最高得分
	 */
	public void setDaXiaoScore(int mode, String score) {
		editor.putString("DaXiaoScore"+mode, score);
		editor.commit();
	}
	public String getDaXiaoScore(int mode) {
		return sp.getString("DaXiaoScore"+mode, "0");
	}
	/**
	 * 拆拳最高得分
	 */
	public void setChuaiQuanScore(int mode, String score) {
		// The key spells ChaiQuan while the method names spell ChuaiQuan. The setter and getter
		// build the same key, so they stay matched.
		editor.putString("ChaiQuanScore"+mode, score);
		editor.commit();
	}
	public String getChuaiQuanScore(int mode) {
		return sp.getString("ChaiQuanScore"+mode, "0");
	}
	/**
	 * 新找不同最高得分
	 */
	public void setNewFindScore( String score) {
		editor.putString("NewFindScore", score);
		editor.commit();
	}
	public String getNewFindScore() {
		return sp.getString("NewFindScore", "0");
	}
	/**
	 * 思特鲁普最高得分
	 */
	public void setSiTeLuPuScore(int mode, String score) {
		// Here an underscore comes before the mode: mode 6 gives the key "SiTeLuPu_6".
		editor.putString("SiTeLuPu_"+mode, score);
		editor.commit();
	}
	public String getSiTeLuPuScore(int mode) {
		return sp.getString("SiTeLuPu_"+mode, "0");
	}
}
