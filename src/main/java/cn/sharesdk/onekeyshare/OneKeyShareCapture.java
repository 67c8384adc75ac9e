/*
 * Adjusts share parameters per platform before handing the map to the parent share. Each platform
 * first gets the SSO setting from the inherited disableSSO. "SinaWeibo" gets a fixed prefix before
 * its existing text. "Wechat", "WechatMoments" and "QQ" lose their title, text, link and comment
 * keys. Maps are edited in place, and super.share runs once, after the loop.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;
import java.util.Map;

public class OneKeyShareCapture  extends OnekeyShare{
	public OneKeyShareCapture(int lines, int perSize) {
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

				value.put("text", "我正在玩疯狂大脑APP" + value.get("text"));

				// Putting an existing key again only replaces its value, which is not a structural
				// change to the HashMap, so the entry-set iteration is not disturbed.
				shareData.put(plat, value);

			}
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
