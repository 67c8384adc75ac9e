/*
 * Builds a list of 52 card names and deals thirteen groups of four from it: each group picks four
 * distinct random positions and then removes those cards. The groups are shown in a Gallery
 * through GalleyAdatper. cardsStrL and currentTotal are shared state, shrinking by four names and
 * four counts per group, so getCardsStrs has to fill the list before any group is dealt.
 */
package com.dravitix.crazybrain.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Gallery;

import com.dravitix.crazybrain.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TestActivity extends Activity {

	private Gallery galley;
	private List<String> cardsStrL;
	/**
	 * Starts at 4 * 14 = 56 and drops by 4 for each group dealt: 56, 52, down to 8 before the 13th
	 * group and 4 after it.
	 */
	private int currentTotal = 4 * 14;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test3);

		// 0.获取52张牌的资源名称
		cardsStrL = getCardsStrs();

		initGallery();

	}

	private void initGallery() {
		
		galley = (Gallery) findViewById(R.id.galley);
		List<String[]> my13TeamCardsName = new ArrayList<String[]>();

		// 1.分十三组数据 每组4个 数据返回为 资源名称 List<String[]>
		for (int i = 0; i < 13; i++) {
			// 2.从剩余的牌中随机取出4张
			String[] oneTeam = getOneTeamCardsName();
			my13TeamCardsName.add(oneTeam);

		}

		// 3.设置Gallery适配器
		galley.setAdapter(new GalleyAdatper(my13TeamCardsName, this));

	}

	private String[] getOneTeamCardsName() {
		// These preset names are returned only when currentTotal is 5 or less; otherwise all four
		// slots are overwritten from cardsStrL.
		String[] data = { "x12", "h1", "m5", "x8" };

		if (currentTotal > 5) {
			int[] auto = auto4forDelete4(currentTotal);
			for (int i = 0; i < auto.length; i++) {
				data[i] = cardsStrL.get(auto[i]);
			}
			// 将数据移除
			for (int i = 0; i < 4; i++) {
				System.out.println(data[i]);
				// Removing by value after all four names have been read keeps the random indices
				// valid, because the list does not shift while they are being used.
				cardsStrL.remove(data[i]);
			}
			currentTotal -= 4;
		}
		return data;
	}

	/**
	 * Each name is a suit letter followed by a rank from 1 to 13, filled suit by suit: indices
	 * 0–12 hold x1 to x13, 13–25 hold h1 to h13, then m, then f.
	 */
	private List<String> getCardsStrs() {

		// 花色为 h黑 m红 f梅花 x心
		String[] huaSe = { "x", "h", "m", "f" };
		// 点数
		String[] cardNum = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13" };
		String cardsStrs[] = new String[52];
		for (int i = 0; i < 13; i++) {
			cardsStrs[i] = huaSe[0] + cardNum[i];
		}

		for (int i = 0; i < 13; i++) {
			cardsStrs[i + 13] = huaSe[1] + cardNum[i];
		}
		for (int i = 0; i < 13; i++) {
			cardsStrs[i + 13 + 13] = huaSe[2] + cardNum[i];
		}

		for (int i = 0; i < 13; i++) {
			cardsStrs[i + 13 + 13 + 13] = huaSe[3] + cardNum[i];
		}
		List<String> cardsStrL = new ArrayList<String>();
		for (int i = 0; i < cardsStrs.length; i++) {
			cardsStrL.add(cardsStrs[i]);
		}
		return cardsStrL;
	}

	/**
	 * 实现自动产生四个随机数
	 */
	private int[] auto4forDelete4(int currentTotal) {
		// 四个随机数的存储数组
		int intRandom[] = new int[4];
		// 用于产生随机数的Random类
		Random rand = new Random();
		// 创建一个ArrayList集合
		List myList = new ArrayList();
		// 判断是否有4个不同的随机数
		while (myList.size() < 4) {
			// 随机数范围[0,currentTotal-4)
			int num = rand.nextInt(currentTotal - 4);
			// 判断ArrayList集合中是否有与新产生num相同的数
			if (!myList.contains(num)) {
				// 向ArrayList集合中添加一个元素
				myList.add(num);
			}
		}
		// 把采用ArrayList集合中的数，放入到int数组中
		for (int i = 0; i < myList.size(); i++) {
			// The while loop above keeps drawing until it has four distinct values in [0,
			// currentTotal - 4); with currentTotal at 56 that range is 0 to 51.
			intRandom[i] = (Integer) myList.get(i);
			System.out.println(intRandom[i]+" ");
		}
		System.out.println(myList.size()+"-------"+intRandom.length);
		return intRandom;
	}
}
