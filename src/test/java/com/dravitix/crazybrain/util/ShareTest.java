package com.dravitix.crazybrain.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.sharesdk.framework.ShareSDK;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.gd.GdListActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The share paths of the screens outside this area, called with the arguments those screens pass
 * (the score row share is in ScoreQueryTest). Each picks the platform whose fields its
 * OneKeyShare subclass rewrites.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	private GdListActivity screen;

	@Before
	public void setUp() {
		// any shown screen of the app hosts the share dialog and gives the picture to capture
		screen = Robolectric.buildActivity(GdListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GdListActivity.class)).setup().get();
		ShareSDK.clearSharesForTest();
	}

	/** Picks the platform at this index of the share dialog and returns what it was handed. */
	private HashMap<String, Object> pick(int index, String platform) {
		ShadowLooper.idleMainLooper();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
		List<HashMap<String, Object>> shares = ShareSDK.sharesForTest();
		assertEquals(1, shares.size());
		assertEquals(platform, shares.get(0).get("platform"));
		return shares.get(0);
	}

	@Test
	public void gameResultSharesItsScoreAndTheScreen() {
		// as ActivityFXResult does (share_down_text3 left out of the text)
		ShareUtil.showShare("方向达人游戏，得了12分", 2, 3, screen, true, null, true);
		HashMap<String, Object> sent = pick(0, "SinaWeibo");
		assertEquals("我正在玩疯狂大脑APP方向达人游戏，得了12分", sent.get("text"));
		assertTrue(sent.get("viewToShare") instanceof Bitmap);
	}

	@Test
	public void trainingResultSharesTheScreenWithQZoneText() {
		// as CardsResultActivity, ShuziResultActivity and WordsResultActivity do
		ShareUtil.showShare(2, 3, screen, true, null, true);
		HashMap<String, Object> sent = pick(1, "QZone");
		assertEquals("免费视频教学、最新大脑资讯、精选大脑文章、全方位记忆力训练系统，还有多款大脑游戏等你来挑战哦！", sent.get("text"));
		assertEquals(screen.getString(R.string.share_down_text), sent.get("title"));
		assertTrue(sent.get("viewToShare") instanceof Bitmap);
	}

	@Test
	public void recommendToFriendsJoinsTitleAndTextForMoments() {
		// as MeFragment's "recommend to friends" does
		String text = screen.getString(R.string.me_share_down_text);
		ShareUtil.showShareDown(2, 3, screen, screen, true, null, "疯狂大脑APP免费下载", text, null,
				screen.getString(R.string.share_down_url));
		HashMap<String, Object> sent = pick(5, "WechatMoments");
		assertEquals("疯狂大脑APP免费下载," + text, sent.get("title"));
		assertEquals(screen.getString(R.string.share_down_url) + "?msg=share", sent.get("url"));
	}

	@Test
	public void newsPageSharesTitleImageAndLink() {
		// as JiaochengWebActivity and VideoWebActivity do
		ShareUtil.showShare(2, 3, screen, screen, true, null, "记忆宫殿入门", "http://www.host.example/cbm/p.jpg",
				"http://www.host.example/cbm/a.html");
		HashMap<String, Object> sent = pick(0, "SinaWeibo");
		assertEquals("记忆宫殿入门 http://www.host.example/cbm/a.html?msg=share", sent.get("text"));
		assertEquals(screen.getString(R.string.share_news_title), sent.get("title"));
		assertEquals("http://www.host.example/cbm/p.jpg", sent.get("imageUrl"));
	}

	@Test
	public void firstShareAfterStartCarriesTheIcon() {
		// as right after the app starts, before the icon is written
		File icon = new File(screen.getCacheDir(), "sharesdk/ic_launcher.png");
		icon.delete();
		ShareUtil.ICON_PATH = null;
		ShareUtil.showShareDown(2, 3, screen, screen, true, null, "疯狂大脑APP免费下载",
				screen.getString(R.string.me_share_down_text), null, screen.getString(R.string.share_down_url));
		assertTrue(icon.length() > 0);
		HashMap<String, Object> sent = pick(1, "QZone");
		assertEquals(icon.getAbsolutePath(), sent.get("imagePath"));
		assertEquals(icon.getAbsolutePath(), sent.get("filePath"));
	}
}
