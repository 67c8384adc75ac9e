/*
 * Defines the server endpoints as full URL strings. Each one appends a relative path under the
 * cb/, rank/ or tie/ groups to the single REST base Host, and there are separate bases for
 * pictures and media. Final fields built from the literal Host are compile-time constants copied
 * into the classes that use them, so a change to Host needs those classes recompiled. The three
 * non-final fields are computed when this class initialises and can be reassigned at run time.
 * GetScore and GetSmallGameScore both resolve to cb/getScore, so the two names reach one endpoint.
 */
package com.dravitix.crazybrain.main;

public class CrazyBrainApi {
	// 服务器地址
	 public static final String Host = "http://www.puzzle-app.example:8080/cbr/rest/";
	 /**
	  * PictureHost and MediaHost hold the same base value, but they are separate fields, so
	  * editing one leaves the other unchanged.
	  */
	 public static final String PictureHost = "http://www.puzzle-app.example/cbm/";
	 public static final String MediaHost = "http://www.puzzle-app.example/cbm/";

	/**
	 * This field is not final and not built from Host; it has its own numeric address and port, so
	 * changing Host leaves it untouched. CheckGame and GamePriceList below are also non-final, but
	 * they are built from Host once, when the class initialises.
	 */
	public static String Notify_url = "http://203.0.113.75:8080/cbr/not";
	/**
	 * 游戏检测机制地址URL
	 */
	public static String CheckGame = Host + "cb/check";
	/**
	 * 获取订单信息的url
	 */
	public static final String Get_Order_Info = Host + "cb/so";
	/**
	 * 游戏加载价格URL
	 */
	public static String GamePriceList = Host + "cb/gp";
	/**
	 * 用户注册URL
	 */
	public static final String RegisterNull = Host + "cb/register_null";
	/**
	 * The register endpoints differ only by suffix (null, phone, email, name, other), which picks
	 * the kind of account on the server side.
	 */
	public static final String RegisterPhone = Host + "cb/register_phone";
	public static final String RegisterEmail = Host + "cb/register_email";
	public static final String RegisterName = Host + "cb/register_name";
	public static final String RegisterOther = Host + "cb/register_other";
	public static final String SinaCanable = Host + "cb/sina";
	/**
	 * 判断帐号是否可用URL
	 */
	public static final String CheckAccount = Host + "cb/checkaccount";
	/**
	 * 用户登录URL
	 */
	public static final String LoginPhoneOrEmailOrName = Host + "cb/login";
	/**
	 * 注册添加用户信息URL
	 */
	public static final String AddUserInfo = Host + "cb/addinfo";
	/**
	 * 头脑小游戏得分保存Url
	 */
	public static final String SaveSmallGameScore = Host + "cb/score";
	/**
	 * 小游戏得分获取URL
	 */
	public static final String GetSmallGameScore = Host + "cb/getScore";
	/**
	 * 小游戏得分删除URL
	 */
	public static final String DeleteGameScore = Host + "cb/dgs";
	/**
	 * 小游戏得分查询URL
	 */
	public static final String QueryGameScore = Host + "cb/fgt";
	/**
	 * 小游戏保存游戏得分URL
	 */
	public static final String SaveGameScore = Host + "cb/savegs";

	/**
	 * 用户忘记密码URL
	 */
	public static final String FindPwdFromPhone = Host + "cb/findpwdNum";
	/**
	 * Recovery comes in request/compare pairs. The phone pair uses findpwdNum then findpwd, and
	 * the email pair uses fpe then cen, with savePwd storing the new password after the email
	 * check.
	 */
	public static final String FindPwdFromPhoneCompare = Host + "cb/findpwd";
	public static final String FindPwdFromEmail = Host + "cb/fpe";
	public static final String FindPwdFromEmailCompare = Host + "cb/cen";
	/**
	 * 游戏排名URL
	 */
	public static final String Rank = Host + "rank/r";
	/**
	 * 密码更新URL
	 */
	public static final String UpdatePwd = Host + "cb/updatePwd";
	/**
	 * 密码更新URL
	 */
	public static final String FindPwdFromEmailSavePwd = Host + "cb/savePwd";
	/**
	 * The question endpoints are cb/answer for asking and cb/ans for querying, so the path names
	 * do not line up with the field names.
	 */
	public static final String FindInfo = Host + "cb/findinfo";
	public static final String AskQuestions = Host + "cb/answer";
	public static final String QueryQuestions = Host + "cb/ans";

	/** 获取绑定手机号验证码的Url */
	public static final String GetAutoNum = Host + "cb/sendNum";
	/** 绑定手机号的Url */
	public static final String BangdingPhone = Host + "cb/savebind";

	/** 游戏滚动公告的Url */
	public static final String GuangGaoLan = Host + "cb/initNews";
	/** 分数相关 */
	public static final String GetScore = Host + "cb/getScore";
	
	/**
	 * Unlike most fields here, this one has no comment, and its path cb/gd is its only
	 * description.
	 */
	public static final String GdianList = Host + "cb/gd";
	/** 帖子相关 */
	/**
	 * 帖子列表URL
	 */
	public static final String TieziList = Host + "tie/c";
	/**
	 * 我的帖子URL
	 */
	public static final String MyTie = Host + "tie/b";
	/**
	 * 创建帖子URL
	 */
	public static final String CreateTie = Host + "tie/a";
	/**
	 * 帖子内容URL
	 */
	public static final String TieziContent = Host + "tie/g";
	/**
	 * 帖子详情URL
	 */
	public static final String TieziDetail = Host + "tie/h";
	/**
	 * 回帖应用URL
	 */
	public static final String HuiTieYingyong = Host + "tie/e";
	/**
	 * 帖子内容无应用URL
	 */
	public static final String HuiTieNOYingyong = Host + "tie/d";
	/**
	 * 查询是否绑定手机
	 */
	public static final String IsbindPhone = Host + "cb/isbind";
	/**
	 * 获取关联手机
	 */
	public static final String BangdingPhoneGetAuto = Host + "cb/bind";

	/**
	 * 编码机制的讨论的URL
	 */
	public static final String Discuss = Host + "cb/discuss";
	/**
	 * 编码机制的讨论List的URL
	 */
	public static final String DiscussList = Host + "cb/discussInfo";
	/**
	 * 排行榜机制的讨论的URL
	 */
	public static final String PhbDiscuss = Host + "rank/dis";
	/**
	 * 排行榜机制的讨论List的URL
	 */
	public static final String PhbDiscussList = Host + "rank/disInfo";
	/**
	 * 排行榜机制的评论数的URL
	 */
	public static final String PhbDiscussCount = Host + "rank/count";

	/**
	 * 新闻动态Url
	 */
	public static final String NewsList = Host + "cb/news";
	/**
	 * 新闻评论数Url
	 */
	public static final String NewsCommentsCount = Host + "cb/count";
	/**
	 * 新闻动态类型Url
	 */
	public static final String NewsType = Host + "cb/newType";

	/**
	 * 训练动态Url
	 */
	public static final String TrainList = Host + "cb/train";
	/**
	 * 教程评论数Url
	 */
	public static final String JiaochengCommentsCount = Host + "cb/trainCount";
}
