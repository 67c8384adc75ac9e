/*
 * Collects the app's fixed shared values in one holder that cannot be instantiated. It holds six
 * remote image addresses, a developer-mode switch, and a large Constant group of string codes,
 * integer ids, timer lengths, preference keys and broadcast action names. Other code reads these
 * fields directly, and nothing here runs logic. The one mutable value is Constant.autoTeamCount, a
 * plain static int that any caller can change for the whole process.
 */
package com.dravitix.crazybrain.main;

/**
 * Holds application-wide constants.
 */
public final class Constants {
	/**
	 * The array reference is final but its slots are not, so any caller can overwrite an entry and
	 * every later reader sees the change.
	 */
	public static final String[] IMAGES = new String[] {
		"http://d.hiphotos.baidu.com/image/w%3D230/sign=6d307befd8b44aed594eb9e7831d876a/42166d224f4a20a4ad0b446292529822720ed07a.jpg",
		"http://b.hiphotos.baidu.com/image/pic/item/bba1cd11728b471008e4dc54c1cec3fdfd03235a.jpg",
		"http://www.mall-site.example/guangguangManages/guangguang/ad/guide1.png",
		"http://www.mall-site.example/guangguangManages/guangguang/ad/guide2.png",
		"http://www.mall-site.example/guangguangManages/guangguang/ad/guide3.png",
		"http://www.mall-site.example/guangguangManages/guangguang/ad/guide4.png" };

	/**
	 * Configuration
	 */
	public static class Config {
		/**
		 * This is a compile-time constant false, so Java copies it into the classes that read it,
		 * and any branch it guards is fixed when those classes are compiled.
		 */
		public static final boolean DEVELOPER_MODE = false;
	}

	/**
	 * The string codes reuse the same values across unrelated groups. For example, "1" is Cards,
	 * OtherRegisterQQ, ShuErTe3 and DetailTypeNews at once, so a code only has meaning together
	 * with the key or request it travels with.
	 */
	public static class Constant {
		public static final String CHARTSET = "UTF-8";
		public static final String ContentType = "application/json";
		public static final String Cards = "1";
		public static final String Words = "3";
		public static final String TingJi = "4";
		public static final String JUTI = "JUTI";
		public static final String ChouXiang = "ChouXiang";

		/**
		 * The integer ids run 31 to 35 in a row from PuKe to AllGame. MenSha and TheCountdown both
		 * hold 30, so the two cannot be told apart by value.
		 */
		public static final int PuKe = 31;
		public static final int ShuZi = 32;
		public static final int CiHui = 33;
		public static final int Ting = 34;
		public static final int AllGame = 35;
		public static final int MenSha = 30;
		public static final int TheCountdown = 30;
		public static final int FxCountDown = 60;
		public static final int TheNewFindCountdown = 10;
		public static final int TheColorCountdown = 60;
		public static final int TIMES = 60;

		/**
		 * The mahjong settings pair a count for the sample and difficult modes (4 and 12) with a
		 * time of 99 for each.
		 */
		public static final int MaJiangCount = 34;
		public static final int MaJiangSample = 4;
		public static final int MaJiangDiffcult = 12;
		public static final int MaJiangSampleTime = 99;
		public static final int MaJiangDiffcultTime = 99;

		/**
		 * Unlike its neighbours this field is not final, so an assignment from anywhere changes
		 * the value every later reader sees; it starts at 10.
		 */
		public static int autoTeamCount = 10;

		public static final String TeamsCardsTest = "TeamsCardsTest";
		public static final String TeamsCardsTestResult = " ";

		public static final String OtherRegisterQQ = "1";
		public static final String OtherRegisterRenRen = "2";
		public static final String OtherRegisterWeibo = "3";
		public static final String SinaWeibo = "SinaWeibo";
		public static final String Renren = "Renren";
		public static final String QZone = "QZone";

		/**
		 * The two cache-clearing choices are 0 and 1, so code that switches on them needs no other
		 * case.
		 */
		public static final int CLEAR_MEMORY_CACHE = 0;
		public static final int CLEAR_DISC_CACHE = 1;
		public static final String Hongtao = "x";
		public static final String Meihua = "m";
		public static final String Heitao = "h";
		public static final String Fangpian = "f";

		public static final String IsShuoming = "IsShuoming";
		public static final String GameMode = "GameMode";
		public static final String GameLevel = "GameLevel";
		/* 样本 */
		public static final int GameModeSample = 1;
		/**
		 * GameModeLevel and GameModeDifficult share the value 2, so a switch on the game mode
		 * reaches the same branch for both. Only GameModeSample stands apart, at 1.
		 */
		public static final int GameModeLevel = 2;
		public static final int GameModeDifficult = 2;
		public static final String ShuZiType = "ShuZiType";

		/**
		 * The digit in each name is two more than its code: ShuErTe3 is "1", ShuErTe5 is "3", and
		 * so on up to ShuErTe9 at "7".
		 */
		public static final String ShuErTe3 = "1";
		public static final String ShuErTe4 = "2";
		public static final String ShuErTe5 = "3";
		public static final String ShuErTe6 = "4";
		public static final String ShuErTe7 = "5";
		public static final String ShuErTe8 = "6";
		public static final String ShuErTe9 = "7";

		/**
		 * Codes 8 to 12 carry on the numbering where the ShuErTe range stops at 7.
		 */
		public static final String NewFind = "8";
		public static final String MoFangQiang = "9";
		public static final String Stroop_6 = "10";
		public static final String Stroop_2 = "11";
		public static final String SujiFangKuai = "12";

		/**
		 * Each Crazy variant is its base code plus one. DaXiao 22 gives DaXiaoCrazy 23, and the
		 * same holds for ChaiQuan 24/25, FangXiang 26/27 and MaJiang 20/21 below.
		 */
		public static final String DaXiao = "22";
		public static final String DaXiaoCrazy = "23";
		public static final String ChaiQuan = "24";
		public static final String ChaiQuanCrazy = "25";
		public static final String FangXiang = "26";
		public static final String FangXiangCrazy = "27";

		public static final String MaJiang = "20";
		public static final String MaJiangCrazy = "21";

		public static final String Number = "2";
		public static final String Logined = "Logined";
		public static final String UnLogined = "UnLogined";
		public static final String ShuziLevel = "ShuziLevel";
		public static final String CardsLevel = "CardsLevel";
		public static final String FindPwdUserId = "FindPwdUserId";
		/**
		 * The sentinel -1 marks an unset digit level; every other int in this class is zero or
		 * positive, so it cannot clash with them.
		 */
		public static final int ShuziLevelNull = -1;
		public static final String SucessAccount = "SucessAccount";

		/* 帖子相关的 */
		public static final String ScoreAddOrDelete = "ScoreAddOrDelete";
		public static final String ScoreAdd = "ScoreAdd";
		public static final String ScoreDelete = "ScoreDelete";
		public static final String CommentsCount = "CommentsCount";
		public static final String HuiTieType = "HuiTieType";
		public static final String HuiTieTypeYingyong = "HuiTieTypeYingyong";
		public static final String HuiTieTypeNOYingyong = "HuiTieTypeNOYingyong";
		

		public static final String ZongHe = "ZongHe";
		public static final String IsShare = "IsShare";
		
		/* 主页面 */
		/* 气泡 */
		public static final String Home_ListView_Item= "Home_ListView_Item";
		/* 游戏结束上一页返回 */
		public static final String GameEndFlag = "GameEndFlag";
		public static final String GameEndGameOver = "GameEndGameOver";
		public static final String GameEndGameOverKill = "GameEndGameOverKill";
		/* 游戏得分 */
		public static final String GameScore = "GameScore";
		/**
		 * This is the separator for joining several values into one string. If it is passed to
		 * String.split, it is read as a regular expression in which each dot matches any
		 * character.
		 */
		public static final String MySplit = ".sep.mark.";
		public static final String GdInfo = "GdInfo";

		public static final String DetailId = "DetailId";
		public static final String DetailType = "DetailType";
		public static final String DetailTypeNews = "1";
		public static final String DetailTypeJiaoCheng = "2";
		/* QQ的Group */
		public static final String Group_Pic = "Group_Pic";

		public static final String ErJinZhiShuZi = "ErJinZhiShuZi";
		public static final String NoErJinZhiShuZi = "NoErJinZhiShuZi";

		/* 滚动广告栏 */
		public static final String Home_GuangGaoLan = "Home_GuangGaoLan";

		/* 帖子参数 */
		public static final String TieziItem = "TieziItem";
		public static final String TieziDetailItem = "TieziDetailItem";
		public static final String TeamsCards = "TeamsCards";
		/* 教程要显示的页面地址 */
		public static final String JiaochengWebUrl = "JiaochengWebUrl";
		/* 编码的标准答案 */
		public static final String BianmaHao = "BianmaHao";
		/* 编码点击的位置 */
		public static final String BianmaPosition = "BianmaPosition";
		public static final String RefreshBianMaHaoAction = "RefreshBianMaHaoAction";

		/**
		 * Action strings are not uniform: some have a "com." prefix and some do not. Senders and
		 * receivers must use these constants rather than retyped literals, or their actions will
		 * not match.
		 */
		public static final String Action_Add_Data = "com.Action_Add_Data";

		public static final String FinishAllActivit_Action = "FinishAllActivit_Action";
		
		public static final String GameFangKuaiSuJiReceiverAction = "com.GameFangKuaiSuJiReceiverAction";
		public static final String GameFangKuaiSuJiReceiverActionRight = "GameFangKuaiSuJiReceiverActionRight";
		public static final String GameFangKuaiSuJiReceiverActionError = "GameFangKuaiSuJiReceiverActionError";
		public static final String GameFangKuaiSuJiRefreshScoreReceiverAction = "GameFangKuaiSuJiRefreshScoreReceiverAction";
		public static final String GameFangKuaiSuJiReceiverActionErrorOrRight = "GameFangKuaiSuJiReceiverActionErrorOrRight";
	}

	/**
	 * These are keys for extras that carry an image list and a chosen index, written in
	 * package-style form to set them apart from other extra names.
	 */
	public static class Extra {
		public static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
		public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
	}

	/**
	 * The private constructor means the class can only be used through its static fields.
	 */
	private Constants() {
	}
}
