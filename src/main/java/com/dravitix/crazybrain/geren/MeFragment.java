/*
 * Shows the user's profile tab. It inflates a layout of five tappable rows and labels the name
 * view from the stored user name. Each row tap goes through onClick to a profile screen, a
 * score-record screen, a settings screen, an email compose intent or a share sheet. The name is
 * set both when the view is built and on every resume, so a name changed on another screen appears
 * on return. Analytics page-start and page-end calls are paired around resume and pause under one
 * page name, and the fragment is also the Handler.Callback handed to the share helper.
 */
package com.dravitix.crazybrain.geren;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.main.MyApplication;
import com.dravitix.crazybrain.util.MySharePreference;
import com.dravitix.crazybrain.util.ShareUtil;
import com.umeng.analytics.MobclickAgent;

public class MeFragment extends Fragment implements View.OnClickListener, Handler.Callback {
	/**
	 * Assigned in onCreateView, which the fragment lifecycle runs before onResume, so the refresh
	 * in onResume finds it set.
	 */
	private TextView userName;
	@Override
	public void onResume() {
		super.onResume();
		// A stored name equal to "-1" is treated as no name, and a fixed default label is shown
		// instead.
		if(MySharePreference.getuserName(getActivity()).equals("-1"))
		{
			userName.setText("crazybrain");
		}
		else
		{
		userName.setText(MySharePreference.getuserName(getActivity()));
		}
		// The page name must match the one passed to onPageEnd in onPause, or the analytics
		// library cannot pair the visit.
		MobclickAgent.onPageStart("Home_Fragment2"); //统计页面
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Home_Fragment2"); //统计页面
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The share helper is initialised here, before any row can be tapped, because the
		// recommend row later calls it with this fragment as the callback.
		ShareUtil.shareSdkInit(getActivity(),this);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view =inflater.inflate(R.layout.me_fragment, container, false);
		//个人信息
		RelativeLayout me_geren_rl=(RelativeLayout) view.findViewById(R.id.me_geren_rl);
		me_geren_rl.setOnClickListener(this);
		//查询记录
		RelativeLayout me_search_score_rl=(RelativeLayout) view.findViewById(R.id.me_search_score_rl);
		me_search_score_rl.setOnClickListener(this);
		//系统设置
		RelativeLayout me_setting_rl=(RelativeLayout) view.findViewById(R.id.me_setting_rl);
		me_setting_rl.setOnClickListener(this);
		//联系我们
		RelativeLayout me_contactus_rl=(RelativeLayout) view.findViewById(R.id.me_contactus_rl);
		me_contactus_rl.setOnClickListener(this);
		//推荐给朋友
		RelativeLayout me_friend_rl=(RelativeLayout) view.findViewById(R.id.me_friend_rl);
		me_friend_rl.setOnClickListener(this);
		
		//用户名
		userName=(TextView) view.findViewById(R.id.userName);
		if(MySharePreference.getuserName(getActivity()).equals("-1"))
		{
			userName.setText("crazybrain");
		}
		else
		{
		userName.setText(MySharePreference.getuserName(getActivity()));
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_geren_rl:
			//个人信息
			Intent intent = new Intent(getActivity(),
					GerenInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.me_search_score_rl:
			//查询记录
			Intent me_search_score=new Intent(getActivity(), ScoreQueryActivity.class);
			startActivity(me_search_score);
			break;
		// Before the settings screen starts, the hosting activity is also handed to the
		// application's activity register.
		case R.id.me_setting_rl:
			//系统设置
			MyApplication.addActivity(getActivity());
			Intent me_setting=new Intent(getActivity(), SettingActivity.class);
			startActivity(me_setting);
			break;
		case R.id.me_friend_rl:
			//推荐给朋友
			ShareUtil.showShareDown(2, 3, getActivity(), this , true, null, "疯狂大脑APP免费下载", getResources().getString(R.string.me_share_down_text), null, getResources().getString(R.string.share_down_url));
			break;
		case R.id.me_contactus_rl:
			//联系我们
			Uri uri = Uri.parse("mailto:info@brainapp.example");
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			startActivity(it);
			break;
		default:
			break;
		}
		
	}
	@Override
	public boolean handleMessage(Message msg) {
		// Returning false tells the Handler the message was not consumed, so its own handling
		// still runs.
		return false;
	}
}
