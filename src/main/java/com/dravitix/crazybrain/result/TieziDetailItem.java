package com.dravitix.crazybrain.result;

import java.io.Serializable;

/**
 * Serializable entry for one reply in a post: ids, author, text, time, floor and total count, all
 * strings.
 */
public class TieziDetailItem implements Serializable {
	/**
	 * A fixed id keeps serialized forms readable after compatible edits to the fields; if it is
	 * changed, older serialized items no longer deserialize.
	 */
	private static final long serialVersionUID = -3606545034453253900L;
	private String tieId;
	private String huifuid;
	private String userName;
	private String userId;
	/**
	 * Reply text as a string.
	 */
	private String count;

	private String time;
	private String luoceng;
	/**
	 * Carried on every reply item, so each item repeats the same total.
	 */
	private String totalCount;

	public TieziDetailItem() {
	}

	/**
	 * The parameters follow field order: post id, reply id, user name, user id, text, time, floor,
	 * total count. Being all strings, a swap compiles silently.
	 */
	public TieziDetailItem(String tieId, String huifuid, String userName,
			String userId, String count, String time, String luoceng,
			String totalCount) {
		this.tieId = tieId;
		this.huifuid = huifuid;
		this.userName = userName;
		this.userId = userId;
		this.count = count;
		this.time = time;
		this.luoceng = luoceng;
		this.totalCount = totalCount;
	}

	public String getHuifuid() {
		return huifuid;
	}

	public void setHuifuid(String huifuid) {
		this.huifuid = huifuid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTieId() {
		return tieId;
	}

	public void setTieId(String tieId) {
		this.tieId = tieId;
	}

	public String getLuoceng() {
		return luoceng;
	}

	public void setLuoceng(String luoceng) {
		this.luoceng = luoceng;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

}
