/*
 * Opens each screen of the encoding hub by its button and checks what it draws, telling pictures
 * apart by the resource entry name of an ImageView's drawable. The random deck, digit and binary
 * screens share one lookup step: close the instructions, type a code and read the bianma_ image
 * that is shown. The preview test follows the preview grid into a detail screen and feeds a PNG
 * back through the content picker's result. It then checks the replaced flag, the saved file and
 * the preview's rebuilt cell.
 */
package com.dravitix.crazybrain.lianxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.util.MySharePreference;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import it.sephiroth.android.library.widget.HListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The encoding hub (D6): random deck, 40 digits, 30 binary digits, code lookup, preview and detail. */
@RunWith(RobolectricTestRunner.class)
public class EncodingTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private String drawableOf(ImageView image) {
		return app.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	/**
	 * The started intent's class is checked before building, so a wrong button fails here with
	 * both class names.
	 */
	private <T extends Activity> T open(BianmaLianxiListActivity hub, int buttonId, Class<T> type) {
		hub.findViewById(buttonId).performClick();
		Intent next = shadowOf(hub).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** Dismisses the instructions and looks a code up. */
	private void lookUp(Activity screen, String code) {
		// Dismissing the instructions hides their panel. The shown image is named bianma_ followed
		// by the code as typed, so 08 gives bianma_08 and a gives bianma_a.
		screen.findViewById(R.id.iknow).performClick();
		assertEquals(View.GONE, screen.findViewById(R.id.suji_cards_shuoming).getVisibility());
		((EditText) screen.findViewById(R.id.editText_bianma)).setText(code);
		screen.findViewById(R.id.sousuo).performClick();
		assertEquals("bianma_" + code, drawableOf((ImageView) screen.findViewById(R.id.imageView_bianma)));
	}

	private List<String> digits(Activity screen) {
		// Items are built through the adapter with no parent, so every digit is read, not only
		// those laid out. With no adapter the list is empty.
		ListAdapter adapter = ((GridView) screen.findViewById(R.id.gridview)).getAdapter();
		List<String> digits = new ArrayList<>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			digits.add(((TextView) adapter.getView(i, null, null)).getText().toString());
		}
		return digits;
	}

	private List<String> deck(Activity screen) {
		// The layout matches the card screens: one HListView row holds all 52 cards.
		ViewGroup row = (ViewGroup) ((HListView) screen.findViewById(R.id.hListView)).getChildAt(0);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < row.getChildCount(); i++) {
			names.add(drawableOf((ImageView) row.getChildAt(i).findViewById(R.id.imageView1)));
		}
		return names;
	}

	@Test
	public void randomDeckDigitsAndBinaryWithLookup() {
		BianmaLianxiListActivity hub = Robolectric.buildActivity(BianmaLianxiListActivity.class).setup().get();

		SuijiCardsJiyiActivity cards = open(hub, R.id.button1, SuijiCardsJiyiActivity.class);
		lookUp(cards, "08");
		List<String> deck = deck(cards);
		assertEquals(52, new HashSet<>(deck).size());
		// A new shuffle keeps the same 52 cards in a different order.
		cards.findViewById(R.id.suiji).performClick();
		assertEquals(new HashSet<>(deck), new HashSet<>(deck(cards)));
		assertNotEquals(deck, deck(cards));

		SuijiShuziJiyiActivity numbers = open(hub, R.id.button2, SuijiShuziJiyiActivity.class);
		lookUp(numbers, "a");
		// The number screen shows 40 decimal digits.
		List<String> forty = digits(numbers);
		assertEquals(40, forty.size());
		assertTrue(String.join("", forty).matches("[0-9]{40}"));

		SuijiErjinzhiShuziJiyiActivity binary = open(hub, R.id.erjizhi, SuijiErjinzhiShuziJiyiActivity.class);
		lookUp(binary, "5");
		assertTrue(String.join("", digits(binary)).matches("[01]{30}"));
		// A second draw still gives 30 binary digits.
		binary.findViewById(R.id.zaicisuiji).performClick();
		assertTrue(String.join("", digits(binary)).matches("[01]{30}"));
	}

	@Test
	public void previewOpensDetailWhereThePictureIsReplaced() throws Exception {
		BianmaLianxiListActivity hub = Robolectric.buildActivity(BianmaLianxiListActivity.class).setup().get();
		hub.findViewById(R.id.button3).performClick();
		ActivityController<LianxiBianmaYulanActivity> previewController = Robolectric.buildActivity(
				LianxiBianmaYulanActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
		LianxiBianmaYulanActivity preview = previewController.get();
		GridView grid = (GridView) preview.findViewById(R.id.gridview1);
		// The preview lists 136 codes, and position 110 holds Aa with its word.
		assertEquals(136, grid.getAdapter().getCount());
		View a = grid.getAdapter().getView(110, null, grid);
		assertEquals("Aa", ((TextView) a.findViewById(R.id.textView1)).getText().toString());
		assertEquals("苹果", ((TextView) a.findViewById(R.id.textView2)).getText().toString());

		// Item 8 opens the detail for code 08, whose word is entry 8 of bianma_array.
		shadowOf(grid).performItemClick(8);
		LianxiBianmaZhanshiActivity detail = Robolectric.buildActivity(LianxiBianmaZhanshiActivity.class,
				shadowOf(preview).getNextStartedActivity()).setup().get();
		assertEquals("08", ((TextView) detail.findViewById(R.id.textView1)).getText().toString());
		String word = app.getResources().getStringArray(R.array.bianma_array)[8];
		assertEquals(word, ((TextView) detail.findViewById(R.id.textView2)).getText().toString());
		assertEquals("bianma_08", drawableOf((ImageView) detail.findViewById(R.id.imageView1)));

		detail.findViewById(R.id.change_pic).performClick();
		// The replace button asks for content with a result, so the test answers that same
		// request.
		Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Uri picture = Uri.parse("content://media/external/images/1");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// An 8x8 PNG is registered at the content URI so the detail screen reads a real image from
		// the resolver.
		shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		// The pick marks code 08 as replaced and writes the picture to external storage under a
		// name built from the code.
		assertTrue(MySharePreference.getPicReplaced(app, "08"));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "_bianma_xiugai_08.png").isFile());

		// Pausing and resuming makes the preview rebuild, and the replaced item 8 then shows an
		// empty word.
		previewController.pause().resume();
		View eight = ((GridView) preview.findViewById(R.id.gridview1)).getAdapter().getView(8, null, grid);
		assertEquals("", ((TextView) eight.findViewById(R.id.textView2)).getText().toString());
	}
}
