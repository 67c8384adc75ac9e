package com.dravitix.crazybrain.result;

import java.io.Serializable;

/**
 * Serializable record of one forum post. It holds the id, title, author id and name, date, reply
 * and view counts, hot flag, content, publish state and failure reason. Every field is a string,
 * so the counts and the state code arrive unparsed. The publish state uses the codes noted on
 * tieState, and tieErrorcase gives the failure text.
 */
public class TieziInfo implements Serializable {

	/**
	 * A fixed serial id keeps stored or passed instances readable while the field set stays
	 * compatible; if it is changed, older serialized forms no longer deserialize.
	 */
	private static final long serialVersionUID = -1830327249359123304L;

	private String tieId;

	private String tieTitle;

	private String tieUid;

	private String tieUName;

	private String tieDate;

	private String tieHuifu;

	private String tieLiulan;

	private String tieHot;
	private String content;

	/**
	 * Compared as a string, so a check must match the digit text rather than a number.
	 */
	private String tieState; // 帖子发布状态（0：发布中，1：发布失败，2：发布成功）

	private String tieErrorcase; // 帖子发布失败原因

	public TieziInfo() {
	}

	/**
	 * The parameters follow field order, eleven strings from id to failure reason. A misplaced
	 * argument compiles and silently lands in the wrong field.
	 */
	public TieziInfo(String tieId, String tieTitle, String tieUid, String tieUName,
			String tieDate, String tieHuifu, String tieLiulan, String tieHot, String content,
			String tieState, String tieErrorcase) {
		this.tieId = tieId;
		this.tieTitle = tieTitle;
		this.tieUid = tieUid;
		this.tieUName = tieUName;
		this.tieDate = tieDate;
		this.tieHuifu = tieHuifu;
		this.tieLiulan = tieLiulan;
		this.tieHot = tieHot;
		this.content = content;
		this.tieState = tieState;
		this.tieErrorcase = tieErrorcase;
	}

	public String getTieId() {
		return tieId;
	}

	public void setTieId(String tieId) {
		this.tieId = tieId;
	}

	public String getTieTitle() {
		return tieTitle;
	}

	public void setTieTitle(String tieTitle) {
		this.tieTitle = tieTitle;
	}

	public String getTieUid() {
		return tieUid;
	}

	public void setTieUid(String tieUid) {
		this.tieUid = tieUid;
	}

	public String getTieUName() {
		return tieUName;
	}

	public void setTieUName(String tieUName) {
		this.tieUName = tieUName;
	}

	public String getTieDate() {
		return tieDate;
	}

	public void setTieDate(String tieDate) {
		this.tieDate = tieDate;
	}

	public String getTieHuifu() {
		return tieHuifu;
	}

	public void setTieHuifu(String tieHuifu) {
		this.tieHuifu = tieHuifu;
	}

	public String getTieLiulan() {
		return tieLiulan;
	}

	public void setTieLiulan(String tieLiulan) {
		this.tieLiulan = tieLiulan;
	}

	public String getTieHot() {
		return tieHot;
	}

	public void setTieHot(String tieHot) {
		this.tieHot = tieHot;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTieState() {
		return tieState;
	}

	public void setTieState(String tieState) {
		this.tieState = tieState;
	}

	public String getTieErrorcase() {
		return tieErrorcase;
	}

	public void setTieErrorcase(String tieErrorcase) {
		this.tieErrorcase = tieErrorcase;
	}
}
