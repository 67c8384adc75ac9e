/*
 * Shows an older practice menu of seven buttons and opens an exercise activity from each, with no
 * pay checks. onCreateView inflates the layout and registers the fragment as every button's
 * listener, and onClick maps the clicked id to an activity. The card and number entries open the
 * same level-select activities as LianxiFragment, and the number entries reach two modes through
 * the ShuZiType extra.
 */
package com.dravitix.crazybrain.lianxi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dravitix.crazybrain.R;

public class Lianxi_Fragment extends Fragment implements View.OnClickListener{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//init buttons and set listeners.
		View view = initBtnAndSetListener(inflater, container);
		return view;
	}
	private View initBtnAndSetListener(LayoutInflater inflater, ViewGroup container) {
		// Inflated with attachToRoot false because the fragment manager attaches the returned
		// view; all seven buttons share this fragment as listener, so onClick switches on the view
		// id.
		View view = inflater.inflate(R.layout.lianxi, container, false);
		Button lianxi_main_item_one = (Button)view.findViewById(R.id.lianxi_main_item_one);
		lianxi_main_item_one.setOnClickListener(this);
		Button lianxi_main_item_two = (Button)view.findViewById(R.id.lianxi_main_item_two);
		lianxi_main_item_two.setOnClickListener(this);
		Button lianxi_main_item_three = (Button)view.findViewById(R.id.lianxi_main_item_three);
		lianxi_main_item_three.setOnClickListener(this);
		Button lianxi_main_item_four = (Button)view.findViewById(R.id.lianxi_main_item_four);
		lianxi_main_item_four.setOnClickListener(this);
		Button lianxi_main_item_five = (Button)view.findViewById(R.id.lianxi_main_item_five);
		lianxi_main_item_five.setOnClickListener(this);
		Button lianxi_main_item_six = (Button)view.findViewById(R.id.lianxi_main_item_six);
		lianxi_main_item_six.setOnClickListener(this);
		Button lianxi_main_item_seven = (Button)view.findViewById(R.id.lianxi_main_item_seven);
		lianxi_main_item_seven.setOnClickListener(this);
		return view;
	}
	@Override
	public void onClick(View arg0) {
		// Ids without a case fall through to default and nothing is launched.
		switch(arg0.getId()){
		case R.id.lianxi_main_item_one://扑克记忆
			Intent intent = new Intent(getActivity(),CardsLevelSelectActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.lianxi_main_item_two://数字记忆
			Intent intent2 = new Intent(getActivity(),ShuziLevelSelectActivity.class);
			intent2.putExtra("ShuZiType", "NoErJinZhiShuZi");
			getActivity().startActivity(intent2);
			break;
		case R.id.lianxi_main_item_three://随机扑克记忆
			Intent intent3 = new Intent(getActivity(),SuijiCardsJiyiActivity.class);
			getActivity().startActivity(intent3);
			break;
		case R.id.lianxi_main_item_four://随机数字记忆
			Intent intent4 = new Intent(getActivity(),SuijiShuziJiyiActivity.class);
			getActivity().startActivity(intent4);
			break;
		case R.id.lianxi_main_item_six://编码记忆
			Intent intent6 = new Intent(getActivity(),LianxiBianmaYulanActivity.class);
			getActivity().startActivity(intent6);
			break;
		// Opens the same activity as item two; only the ShuZiType value, ErJinZhiShuZi instead of
		// NoErJinZhiShuZi, tells the two launches apart.
		case R.id.lianxi_main_item_seven://二进制数字记忆
			Intent intent7 = new Intent(getActivity(),ShuziLevelSelectActivity.class);
			intent7.putExtra("ShuZiType", "ErJinZhiShuZi");
			getActivity().startActivity(intent7);
			break;
		default:
			break;
		}
	}
}
