/*
 * Serializable bean passed between the Gd activities under the "GdInfo" extra and handed to
 * Db4OUtil for saving and deleting. Besides the saved data (name, introduction, addresses, time,
 * count), it carries screen state: changeFlag for edit versus create mode, isClick for showing
 * address edit buttons, and changeIndex plus three isfrom flags that tell ChangeActivity which
 * field to edit. Each isfrom setter clears the other two, so after any of them runs, at most one
 * flag is true.
 */
package com.dravitix.crazybrain.gd;

import java.io.Serializable;
import java.util.List;

/**
 * 宫殿对应的Gd Info Bean
 * 
 */
public class GdInfo implements Serializable {
	/**
	 * Changing this value makes instances serialized with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 6063028659884004371L;
	// 宫殿名称
	private String name;
	// 宫殿简介
	private String introduction;
	// 宫殿地址
	private List<String> addressList;
	// 创建宫殿时间
	private String time;
	// 宫殿中关联的地址数目
	private int gdCount;
	// 宫殿是否可以修改
	private boolean changeFlag;
	// 进入修改状态时，宫殿地址是否能点击
	private boolean isClick;
	// 修改地址时，对宫殿对应地址的位置
	private int changeIndex;
	// 是否从宫殿地址修改来
	private boolean isfromAddressClick;
	// 是否从宫殿名称修改来
	private boolean isfromNameClick;
	// 是否从宫殿介绍修改来
	private boolean isfromJianjieClick;

	public GdInfo() {

	}

	/**
	 * Used by the first creation step; addressList stays null until setAddressList.
	 */
	public GdInfo(String name, String introduction, int gdCount) {
		this.name = name;
		this.introduction = introduction;
		this.gdCount = gdCount;
	}

	/**
	 * Leaves gdCount at 0.
	 */
	public GdInfo(String name, String introduction, List<String> addressList) {
		this.name = name;
		this.introduction = introduction;
		this.addressList = addressList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public List<String> getAddressList() {
		return addressList;
	}

	public void setAddressList(List<String> addressList) {
		this.addressList = addressList;
	}

	public int getGdCount() {
		return gdCount;
	}

	public void setGdCount(int gdCount) {
		this.gdCount = gdCount;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public boolean isChangeFlag() {
		return changeFlag;
	}

	public void setChangeFlag(boolean changeFlag) {
		this.changeFlag = changeFlag;
	}

	public boolean isClick() {
		return isClick;
	}

	public void setClick(boolean isClick) {
		this.isClick = isClick;
	}

	public boolean isIsfromAddressClick() {
		return isfromAddressClick;
	}

	/**
	 * ChangeActivity checks all three flags in turn, so clearing the others keeps it to a single
	 * field.
	 */
	public void setIsfromAddressClick(boolean isfromAddressClick) {
		this.isfromAddressClick = isfromAddressClick;
		this.isfromJianjieClick = false;
		this.isfromNameClick = false;
	}

	public boolean isIsfromNameClick() {
		return isfromNameClick;
	}

	public void setIsfromNameClick(boolean isfromNameClick) {
		this.isfromNameClick = isfromNameClick;
		this.isfromAddressClick = false;
		this.isfromJianjieClick = false;
	}

	public boolean isIsfromJianjieClick() {
		return isfromJianjieClick;
	}

	public void setIsfromJianjieClick(boolean isfromJianjieClick) {
		this.isfromJianjieClick = isfromJianjieClick;
		this.isfromNameClick = false;
		this.isfromAddressClick = false;
	}

	public int getChangeIndex() {
		return changeIndex;
	}

	public void setChangeIndex(int changeIndex) {
		this.changeIndex = changeIndex;
	}

	/**
	 * Copies only the saved data, not the mode flags or changeIndex; the address list is shared by
	 * reference rather than copied.
	 */
	public void setValue(GdInfo gdInfo) {
		this.name = gdInfo.getName();
		this.introduction = gdInfo.getIntroduction();
		this.addressList = gdInfo.getAddressList();
		this.time=gdInfo.getTime();
		this.gdCount = gdInfo.getGdCount();
	}
}
