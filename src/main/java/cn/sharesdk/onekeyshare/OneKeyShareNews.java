/*
 * Before passing the data on to the parent share, applies the SSO setting to every platform and
 * appends a space and the titleUrl value to the text of SinaWeibo only.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;
import java.util.Map;

/**
 * 以文章的模式分享：微博没有链接字段，文章链接接在正文后面
 */
public class OneKeyShareNews extends OnekeyShare {

	public OneKeyShareNews(int lines, int perSize) {
		super(lines, perSize);
	}

	@Override
	public void share(HashMap<Platform, HashMap<String, Object>> shareData) {
		for (Map.Entry<Platform, HashMap<String, Object>> ent : shareData.entrySet()) {
			Platform plat = ent.getKey();
			plat.SSOSetting(disableSSO);
			if ("SinaWeibo".equals(plat.getName())) {
				HashMap<String, Object> value = ent.getValue();
				// This changes the caller's map in place. A missing text or titleUrl shows up as
				// the word null in the joined string.
				value.put("text", value.get("text") + " " + value.get("titleUrl"));
			}
		}
		super.share(shareData);
	}
}
