/*
 * Shows one code-table entry chosen by the position extra: its label, picture and word. A per-name
 * preference flag decides between the bundled picture and a file saved on external storage. The
 * button asks the system for any image; a good result is decoded, saved, flagged and shown.
 */
package com.dravitix.crazybrain.lianxi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.BaseActivity;
import com.dravitix.crazybrain.main.Constants;
import com.dravitix.crazybrain.util.ImageTools;
import com.dravitix.crazybrain.util.MySharePreference;

import java.io.IOException;
import java.io.InputStream;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 一个编码的展示：编码、图片、编码词；“更换图片”从相册选一张图替换该编码的图片
 * （存为外部存储根目录下 _bianma_xiugai_名称，编码预览据此显示）
 */
public class LianxiBianmaZhanshiActivity extends BaseActivity {
	/**
	 * Request code that onActivityResult checks to recognise the picker's reply.
	 */
	private static final int PICK_PICTURE = 1;
	@ViewInject(id = R.id.textView1)
	TextView textView1;
	@ViewInject(id = R.id.imageView1)
	ImageView imageView1;
	@ViewInject(id = R.id.textView2)
	TextView textView2;
	@ViewInject(id = R.id.change_pic, click = "onclick")
	Button change_pic;
	/** 与编码预览相同的名称：0-99为"00".."99"，100-109为"0".."9"，110-135为"a".."z" */
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lianxi_bianma_zhanshi);
		int position = getIntent().getIntExtra(Constants.Constant.BianmaPosition, 0);
		// Examples: position 7 gives "07", position 104 gives "4", and position 112 gives "c",
		// shown as "Cc".
		if (position <= 99) {
			name = (position < 10 ? "0" : "") + position;
			textView1.setText(name);
		} else if (position <= 109) {
			name = (position - 100) + "";
			textView1.setText(name);
		} else {
			name = String.valueOf((char) ('a' + position - 110));
			textView1.setText(name.toUpperCase() + name);
		}
		// The position also indexes the word array directly, so it must be within that array's
		// length.
		textView2.setText(getResources().getStringArray(R.array.bianma_array)[position]);
		showPicture();
	}

	private void showPicture() {
		// Called again after a save, so the new picture appears without reopening the screen.
		if (MySharePreference.getPicReplaced(this, name)) {
			imageView1.setImageBitmap(ImageTools.getPhotoFromSDCard(
					Environment.getExternalStorageDirectory().getAbsolutePath(), "_bianma_xiugai_" + name));
		} else {
			setImageFromPicName(imageView1, name);
		}
	}

	public void onclick(View v) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, PICK_PICTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks, other request codes and replies without a URI are ignored.
		if (requestCode != PICK_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		Bitmap picture = null;
		// try-with-resources closes the stream even when decoding fails.
		try (InputStream in = getContentResolver().openInputStream(data.getData())) {
			picture = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The flag is set only after the save reports success, so a failed write keeps the old
		// picture.
		if (picture != null && ImageTools.savePhotoToSDCard(picture,
				Environment.getExternalStorageDirectory().getAbsolutePath(), "_bianma_xiugai_" + name)) {
			MySharePreference.setPicReplaced(this, name, true);
			showPicture();
		} else {
			// Shown both when decoding returns null and when the save fails.
			showToast("图片读取失败");
		}
	}
}
