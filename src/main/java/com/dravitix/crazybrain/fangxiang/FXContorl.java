/*
 * Static helpers for the games. The contorlResult overloads check whether a swipe or ring choice
 * matches what the given index shows, and the getAutoFrom methods draw random indexes. All three
 * generators share lastValue, so each draw only avoids whatever any of them returned last.
 */
package com.dravitix.crazybrain.fangxiang;

import com.dravitix.crazybrain.chaiquan.ColorQuan;
import com.dravitix.crazybrain.chaiquan.QuanEnum;

import java.util.Random;

public class FXContorl {
	
	public static boolean contorlResult(int index, Direction direction){
		return ColorAndArrowDirection.getName(index).equals(direction.getName());
	}
	
	public static boolean contorlResult(int index, QuanEnum quanEnum){
		return ColorQuan.getQuanenum(index)==quanEnum;
	}
	
	public static boolean contorlResult(Direction directionSource, Direction direction){
		return directionSource==direction;
	}
	
	/**
	 * Starts at 255, which is outside every range drawn here, so the first call accepts any value.
	 */
	private static int lastValue=255;
	//index
	public static int getAutoFrom8(){
		//生成一个index,但是不能和上次重复
		Random rand=new Random();
		int auto=rand.nextInt(8);
		while (auto==lastValue) {
			auto=rand.nextInt(8);
		}
		lastValue=auto;
		return auto;
	}
	//index
	public static int getAutoFrom(int number){
		//生成一个index,但是不能和上次重复
		Random rand=new Random();
		// Results run from 1 to number inclusive; for example, number 5 gives 1..5, unlike the
		// zero-based getAutoFrom8 and getAutoFrom6.
		int auto=rand.nextInt(number)+1;
		while (auto==lastValue) {
			auto=rand.nextInt(number)+1;
		}
		lastValue=auto;
		return auto;
	}
	//index
	public static int getAutoFrom6(){
		//生成一个index,但是不能和上次重复
		Random rand=new Random();
		int auto=rand.nextInt(6);
		while (auto==lastValue) {
			auto=rand.nextInt(6);
		}
		lastValue=auto;
		return auto;
	}
}
