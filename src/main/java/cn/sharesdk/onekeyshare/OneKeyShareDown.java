/*
 * Rewrites parameters for two platforms before delegating to the parent share. Every platform
 * receives the inherited disableSSO setting. "SinaWeibo" has its text replaced by a fixed text and
 * the result logged. "WechatMoments" gets its text appended to its title.
 */
package cn.sharesdk.onekeyshare;

import android.util.Log;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;
import java.util.Map;

public class OneKeyShareDown extends OnekeyShare{

	public OneKeyShareDown(int lines, int perSize) {
		super(lines, perSize);
	}
	
	@Override
	public void share(HashMap<Platform, HashMap<String, Object>> shareData) {

		for (Map.Entry<Platform, HashMap<String, Object>> ent : shareData.entrySet()) {
			Platform plat = ent.getKey();
			
			plat.SSOSetting(disableSSO);
			String key = plat.getName();
			if ("SinaWeibo".equals(key)) {
				HashMap<String, Object> value = ent.getValue();
				
				value.put("text", "疯狂大脑APP：免费视频教学、最新大脑资讯、精选大脑文章、全方位记忆力训练系统，打造你的“最强大脑”！还有多款大脑游戏等你来挑战哦！请猛戳免费下载");
				
				shareData.put(plat, value);
				Log.i("share", "key=" + key + "----val=" + value);

			}
			if ("WechatMoments".equals(key)) {
				HashMap<String, Object> value = ent.getValue();
				
				// For example, title "A" and text "B" become title "A,B"; the text entry itself is
				// kept.
				value.put("title", value.get("title").toString() + "," + value.get("text").toString());
				shareData.put(plat, value);
			}
		}
		
		super.share(shareData);
	}

}
