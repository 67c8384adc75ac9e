/*
 * Result entry for one stored score: id, duration, mode name, score and time, all held as strings.
 * It mirrors the SaveGameScoreRequestEntity names playshichang, playmodeTyle and playScore, and
 * adds an id and a time. The id is what DeleteScoreRequestEntity carries.
 */
package com.dravitix.crazybrain.result;

public class QueryScoreResultEntity {

	private String id ;            //成绩id

	/**
	 * Uses the same field name as in the save request, so the value sent can be shown as returned.
	 */
	private String playshichang;              //游戏时长

	private String playmodeTyle;              //游戏名称

	private String playScore;           //游戏分数

	private String time;                  //游戏时间

	public QueryScoreResultEntity() {
	}

	/**
	 * The argument order is id, duration, mode name, score, time. All are strings, so a misordered
	 * call compiles and swaps the values.
	 */
	public QueryScoreResultEntity(String id, String playshichang, String playmodeTyle, String playScore, String time) {
		this.id = id;
		this.playshichang = playshichang;
		this.playmodeTyle = playmodeTyle;
		this.playScore = playScore;
		this.time = time;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
