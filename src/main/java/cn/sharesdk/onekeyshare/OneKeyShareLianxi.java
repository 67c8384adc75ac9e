/*
 * Customises share parameters per platform, then calls the parent share once with the edited map.
 * Each platform gets the inherited disableSSO setting. "SinaWeibo" and "Renren" have their text
 * set to one fixed text, and "QZone" gets a shorter one. "Wechat", "WechatMoments" and "QQ" lose
 * their title, text, link and comment keys.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;
import java.util.Map;

public class OneKeyShareLianxi extends OnekeyShare {

	public OneKeyShareLianxi(int lines, int perSize) {
		super(lines, perSize);
	}

	@Override
	public void share(HashMap<Platform, HashMap<String, Object>> shareData) {

		for (Map.Entry<Platform, HashMap<String, Object>> ent : shareData
				.entrySet()) {
			Platform plat = ent.getKey();

			plat.SSOSetting(disableSSO);
			String key = plat.getName();

			if ("SinaWeibo".equals(key)) {
				HashMap<String, Object> value = ent.getValue();

				value.put(
						"text",
						"免费视频教学、最新大脑资讯、精选大脑文章、全方位记忆力训练系统，打造你的“最强大脑”！还有多款大脑游戏等你来挑战哦！请猛戳免费下载");
				shareData.put(plat, value);
			}
			if ("Renren".equals(key)) {
				HashMap<String, Object> value = ent.getValue();

				value.put(
						"text",
						"免费视频教学、最新大脑资讯、精选大脑文章、全方位记忆力训练系统，打造你的“最强大脑”！还有多款大脑游戏等你来挑战哦！请猛戳免费下载");
				shareData.put(plat, value);
			}
			// QZone gets its own shorter text rather than the one shared by "SinaWeibo" and
			// "Renren".
			if ("QZone".equals(key)) {
				HashMap<String, Object> value = ent.getValue();

				value.put(
						"text",
						"免费视频教学、最新大脑资讯、精选大脑文章、全方位记忆力训练系统，还有多款大脑游戏等你来挑战哦！");
				shareData.put(plat, value);
			}
			// The two WeChat variants also drop "site" and "siteUrl", which the "QQ" branch below
			// keeps.
			if ("WechatMoments".equals(key) || "Wechat".equals(key)) {
				HashMap<String, Object> value = ent.getValue();

				value.remove("title");
				value.remove("titleUrl");
				value.remove("text");
				value.remove("url");
				value.remove("filePath");
				value.remove("comment");
				value.remove("site");
				value.remove("siteUrl");
				shareData.put(plat, value);
			}
			if ("QQ".equals(key)) {
				HashMap<String, Object> value = ent.getValue();

				value.remove("title");
				value.remove("titleUrl");
				value.remove("text");
				value.remove("url");
				value.remove("filePath");
				value.remove("comment");
				
				shareData.put(plat, value);
			}
		}
		super.share(shareData);
	}

}
