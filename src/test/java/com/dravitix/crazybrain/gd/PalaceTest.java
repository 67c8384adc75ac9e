/*
 * Tests memory palaces through Robolectric screens: creating one in two steps, listing it, editing
 * its name and places, and deleting it. Each openList call builds a new list screen, so every
 * count it shows is read back from storage rather than kept in memory. The assertions imply one
 * extra adapter row beyond the saved palaces in the list, and one extra row beyond the address
 * count on the second step, which holds the save or delete button. follow and change move between
 * screens by taking the intent the current screen started and building the target activity from
 * it.
 */
package com.dravitix.crazybrain.gd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravitix.crazybrain.R;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Both tests leave storage with the same palaces as before they ran, because the palaces each one
 * adds are deleted again.
 */
@RunWith(RobolectricTestRunner.class)
public class PalaceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** The list as the training tab opens it (no extras). */
	private GdListActivity openList() {
		// The intent has no extras, so the list opens in the state the training tab gives it.
		return Robolectric.buildActivity(GdListActivity.class, new Intent(app, GdListActivity.class)).setup().get();
	}

	private static View row(ListView lv, int position) {
		// Builds a detached row view straight from the adapter with no view to reuse, so clicks
		// and edits on it run the listeners the adapter sets on each row.
		return lv.getAdapter().getView(position, null, lv);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity screen, int id) {
		// Searches the whole window, so it also finds views outside the content layout.
		return text(screen.getWindow().getDecorView(), id);
	}

	private static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** Opens ChangeActivity from the button, types the value, saves and hands the result back. */
	private static void change(CreateGdNextActivity gd, View button, String value) {
		button.performClick();
		// A started-for-result record carries the intent, and receiveResult below uses that same
		// intent to match the request.
		Intent next = shadowOf(gd).getNextStartedActivityForResult().intent;
		ChangeActivity change = Robolectric.buildActivity(ChangeActivity.class, next).setup().get();
		((EditText) change.findViewById(R.id.change)).setText(value);
		change.findViewById(R.id.submit_change_gd).performClick();
		assertTrue(change.isFinishing());
		// Hands the change screen's result code and data back to the edit screen, which runs its
		// result handling.
		shadowOf(gd).receiveResult(next, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
	}

	@Test
	public void palaceIsCreatedListedEditedAndDeleted() {
		GdListActivity list = openList();
		ListView gdLv = list.findViewById(R.id.gdLv);
		// With no palaces saved, the adapter still reports one row.
		assertEquals(1, gdLv.getAdapter().getCount());
		list.findViewById(R.id.create_gd).performClick();
		CreateGdActivity create = follow(list, CreateGdActivity.class);

		((EditText) create.findViewById(R.id.gd_name)).setText("我的家");
		((EditText) create.findViewById(R.id.gd_introduction)).setText("从门口开始");
		create.findViewById(R.id.create_gd_next).performClick();
		// Going on without choosing an address count is refused with a toast.
		assertEquals("您还未选择宫殿地址数量", ShadowToast.getTextOfLatestToast());
		create.findViewById(R.id.choose_address_count).performClick();
		WheelView wheel = create.findViewById(R.id.city);
		assertEquals(View.VISIBLE, wheel.getVisibility());
		wheel.getChildAt(0).performClick(); // the row above "3" shows "2"
		assertEquals("2", text(create, R.id.gd_address_count));
		create.findViewById(R.id.create_gd_next).performClick();
		assertTrue(create.isFinishing());

		CreateGdNextActivity next = follow(create, CreateGdNextActivity.class);
		assertEquals("完成", text(next, R.id.submit_create_gd));
		ListView places = next.findViewById(R.id.gd_address_lv);
		// Two addresses give three rows: one per place plus the row with the button.
		assertEquals(3, places.getAdapter().getCount());
		((EditText) row(places, 0).findViewById(R.id.gd_address)).setText("门口");
		((EditText) row(places, 1).findViewById(R.id.gd_address)).setText("鞋柜");
		next.findViewById(R.id.submit_create_gd).performClick();
		assertTrue(next.isFinishing());

		// A new list screen reads the palace back from the db4o file.
		list = openList();
		gdLv = list.findViewById(R.id.gdLv);
		// One saved palace makes two rows, palace first.
		assertEquals(2, gdLv.getAdapter().getCount());
		View item = row(gdLv, 0);
		assertEquals("我的家", text(item, R.id.gd_list_item_name));
		assertEquals("2个地点", text(item, R.id.gd_list_item_address_count));
		item.performClick();
		CreateGdNextActivity edit = follow(list, CreateGdNextActivity.class);
		assertEquals("从门口开始", text(edit, R.id.gd_introduction));
		places = edit.findViewById(R.id.gd_address_lv);
		// Place rows show their number, a full-width colon and the place name.
		assertEquals("2：鞋柜", text(row(places, 1), R.id.gd_index));

		edit.findViewById(R.id.submit_create_gd).performClick();
		assertEquals("完成", text(edit, R.id.submit_create_gd));
		// The spaces typed around the name are dropped, so the header shows the trimmed name.
		change(edit, edit.findViewById(R.id.click_name_btn), " 新家 ");
		assertEquals("新家", text(edit, R.id.gd_name));
		change(edit, row(places = edit.findViewById(R.id.gd_address_lv), 1).findViewById(R.id.click_address_btn), "沙发");
		edit.findViewById(R.id.submit_create_gd).performClick();
		assertTrue(edit.isFinishing());

		list = openList();
		gdLv = list.findViewById(R.id.gdLv);
		assertEquals(2, gdLv.getAdapter().getCount());
		assertEquals("新家", text(row(gdLv, 0), R.id.gd_list_item_name));
		row(gdLv, 0).performClick();
		edit = follow(list, CreateGdNextActivity.class);
		places = edit.findViewById(R.id.gd_address_lv);
		assertEquals("1：门口", text(row(places, 0), R.id.gd_index));
		assertEquals("2：沙发", text(row(places, 1), R.id.gd_index));
		// In edit mode, the extra row's button reads as delete, and confirming in the dialog
		// finishes the screen.
		View delete = row(places, 2).findViewById(R.id.create_gd_next_or_delete);
		assertEquals("删除", ((TextView) delete).getText().toString());
		delete.performClick();
		ShadowLooper.idleMainLooper();
		ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
		assertTrue(edit.isFinishing());

		// After the delete, the list is back to the single row it had before the palace was
		// created.
		assertEquals(1, openList().<ListView>findViewById(R.id.gdLv).getAdapter().getCount());
	}

	/** Fills the second step as CreateGdActivity hands it over and saves with the last row's button. */
	private void createPalace(String name, String place) {
		// An address count of 1 gives two rows, so row 1 is the one holding the button.
		Intent intent = new Intent(app, CreateGdNextActivity.class).putExtra("GdInfo", new GdInfo(name, "", 1));
		CreateGdNextActivity next = Robolectric.buildActivity(CreateGdNextActivity.class, intent).setup().get();
		ListView places = next.findViewById(R.id.gd_address_lv);
		((EditText) row(places, 0).findViewById(R.id.gd_address)).setText(place);
		row(places, 1).findViewById(R.id.create_gd_next_or_delete).performClick();
		assertTrue(next.isFinishing());
	}

	@Test
	public void palacesStayApartAndLeavingAnEditAsks() {
		createPalace("一", "门");
		createPalace("二", "窗");
		ListView gdLv = openList().findViewById(R.id.gdLv);
		// Two palaces saved in this test make three rows, and row 1 is the second palace.
		assertEquals(3, gdLv.getAdapter().getCount());
		row(gdLv, 1).performClick();
		// The row view's context is the list activity, which is the screen that started the edit.
		CreateGdNextActivity edit = follow((Activity) gdLv.getContext(), CreateGdNextActivity.class);
		assertEquals("二", text(edit, R.id.gd_name));
		edit.findViewById(R.id.submit_create_gd).performClick();
		// Leaving an open edit asks for confirmation first, and cancelling keeps the screen.
		edit.back(null);
		assertEquals("您确定返回吗？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_title));
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		assertFalse(edit.isFinishing());
		// With one address, row 1 is the button row, and confirming deletes this palace only.
		row(edit.findViewById(R.id.gd_address_lv), 1).findViewById(R.id.create_gd_next_or_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
		assertTrue(edit.isFinishing());

		gdLv = openList().findViewById(R.id.gdLv);
		assertEquals(2, gdLv.getAdapter().getCount());
		// The other palace is still there and now sits first in the list.
		assertEquals("一", text(row(gdLv, 0), R.id.gd_list_item_name));
	}
}
