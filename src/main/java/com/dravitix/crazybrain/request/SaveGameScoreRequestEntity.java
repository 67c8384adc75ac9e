/*
 * Request entity for saving one game result: duration, mode id, score, user id and type. All five
 * are held as strings, so any number is formatted before it is set. It can be filled at once
 * through the five-argument constructor, or field by field through the setters.
 */
package com.dravitix.crazybrain.request;

public class SaveGameScoreRequestEntity extends BaseRequestEntity {

	private String playshichang;            //游戏时长

	private String playmodeTyle;            //游戏ID

	private String playScore;            //游戏成绩

	private String userid;            //用户id

	private String type;            //角标

	public SaveGameScoreRequestEntity() {
	}

	/**
	 * The argument order is duration, mode id, score, user id, type. All are strings, so a
	 * misordered call still compiles and sends values under the wrong names.
	 */
	public SaveGameScoreRequestEntity(String playshichang, String playmodeTyle, String playScore, String userid, String type) {
		this.playshichang = playshichang;
		this.playmodeTyle = playmodeTyle;
		this.playScore = playScore;
		this.userid = userid;
		this.type = type;
	}

	public String getPlayshichang() {
		return playshichang;
	}

	public void setPlayshichang(String playshichang) {
		this.playshichang = playshichang;
	}

	public String getPlaymodeTyle() {
		return playmodeTyle;
	}

	public void setPlaymodeTyle(String playmodeTyle) {
		this.playmodeTyle = playmodeTyle;
	}

	public String getPlayScore() {
		return playScore;
	}

	public void setPlayScore(String playScore) {
		this.playScore = playScore;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
