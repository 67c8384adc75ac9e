/*
 * Shows the practice menu and gates most of its exercises behind per-item pay flags kept in
 * MySharePreference. A tap either opens the exercise's activity or, when its flag is unset, opens
 * gamePay's unlock dialog. Choosing a price calls pay, which posts a JSON order request through
 * finalHttp; a reply whose state is true passes the order number to startAlipay. startAlipay signs
 * an order string, runs PayTask.pay on a new thread and posts the raw result to myHandler, which
 * sets or clears pay flags keyed by msg.arg1. finalHttp is created in onCreateView, so pay can
 * only run once the view exists.
 */
package com.dravitix.crazybrain.lianxi;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.dravitix.crazybrain.R;
import com.dravitix.crazybrain.alipay.AlipayCenter;
import com.dravitix.crazybrain.alipay.PartnerConfig;
import com.dravitix.crazybrain.alipay.PayResult;
import com.dravitix.crazybrain.alipay.SignUtils;
import com.dravitix.crazybrain.geren.ScoreQueryActivity;
import com.dravitix.crazybrain.main.CrazyBrainApi;
import com.dravitix.crazybrain.main.MyApplication;
import com.dravitix.crazybrain.request.GetOrderInfoRequest;
import com.dravitix.crazybrain.result.GetOrderInfoResult;
import com.dravitix.crazybrain.tingji.TingjiSelectActivity;
import com.dravitix.crazybrain.util.CheckNet;
import com.dravitix.crazybrain.util.DeviceUtils;
import com.dravitix.crazybrain.util.MySharePreference;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;

public class LianxiFragment extends Fragment implements View.OnClickListener, Handler.Callback {
	private FinalHttp finalHttp;
 	private String TAG = "LianxiFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		finalHttp = new FinalHttp();
		View view = initBtnAndSetListener(inflater, container);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name, so the analytics page time
		// covers only the period the fragment is resumed.
		MobclickAgent.onPageStart("Home_Fragment2");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Home_Fragment2");
	}

	/**
	 * Inflated with attachToRoot false because the fragment manager adds the returned view to
	 * container itself; every entry shares this fragment as its listener, so onClick tells them
	 * apart by view id.
	 */
	private View initBtnAndSetListener(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.lianxi_fragment, container, false);
		TextView lianxi = (TextView) view.findViewById(R.id.bianmalianxi);
		lianxi.setOnClickListener(this);
		TextView pukepaijiyi = (TextView) view.findViewById(R.id.pukepaijiyi);
		pukepaijiyi.setOnClickListener(this);
		TextView numberjiyi = (TextView) view.findViewById(R.id.numberjiyi);
		numberjiyi.setOnClickListener(this);
		TextView gdianjiyi = (TextView) view.findViewById(R.id.gdianjiyi);
		gdianjiyi.setOnClickListener(this);
		TextView cihuijiyi = (TextView) view.findViewById(R.id.cihuijiyi);
		cihuijiyi.setOnClickListener(this);
		TextView searchscore = (TextView)view.findViewById(R.id.searchscore);
		searchscore.setOnClickListener(this);
		TextView tingji_goto = (TextView)view.findViewById(R.id.tingji_goto);
		tingji_goto.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// 扑克记忆
		case R.id.pukepaijiyi:
			// Pay ids 31 to 34 each guard one exercise, while the coding, G-point and score
			// entries are never gated; an unset flag opens the unlock dialog for that same id
			// instead of the exercise.
			if(MySharePreference.getPayFlag(getActivity(), 31)){
			Intent intent = new Intent(getActivity(), CardsLevelSelectActivity.class);
			getActivity().startActivity(intent);
			}else{
				gamePay(31);
			}
			break;

		// 词汇记忆
		case R.id.cihuijiyi:
			if(MySharePreference.getPayFlag(getActivity(), 33)){
				Intent cihuijiyi = new Intent(getActivity(), WordsLevelSelectActivity.class);
				getActivity().startActivity(cihuijiyi);
				}else{
					gamePay(33);
		
				}
			break;
			
		// 编码练习
		case R.id.bianmalianxi:
			Intent intent6 = new Intent(getActivity(), BianmaLianxiListActivity.class);
			getActivity().startActivity(intent6);
			break;

		// 数字记忆
		case R.id.numberjiyi:
			if(MySharePreference.getPayFlag(getActivity(), 32)){
			Intent intent2 = new Intent(getActivity(), ShuziLevelSelectActivity.class);
			// ShuziLevelSelectActivity is also launched with ShuZiType ErJinZhiShuZi from
			// Lianxi_Fragment, so this extra value is what tells the two launches apart.
			intent2.putExtra("ShuZiType", "NoErJinZhiShuZi");
			getActivity().startActivity(intent2);
			}else{
				gamePay(32);
			}
			break;
		// 听记数字
		case R.id.tingji_goto:
			if(MySharePreference.getPayFlag(getActivity(), 34)){
			Intent tingji = new Intent(getActivity(),TingjiSelectActivity.class);
			getActivity().startActivity(tingji);
			}else{
				gamePay(34);
			}
			break;
		// G点记忆
		case R.id.gdianjiyi:
			Intent gdianjiyi = new Intent(getActivity(), com.dravitix.crazybrain.gd.GdListActivity.class);
			getActivity().startActivity(gdianjiyi);
			break;
		// 查分
		case R.id.searchscore:
			// Only the score query checks the network first; with no connection a toast is shown
			// and nothing is launched.
			if(!CheckNet.checkNet(getActivity())){
				Toast.makeText(getActivity(), "请先打开或检查您的网络", Toast.LENGTH_SHORT).show();
			}else{
				Intent scoreIntent = new Intent(getActivity(),ScoreQueryActivity.class);
				getActivity().startActivity(scoreIntent);
			}
		
			break;
		default:
			break;
		}
	}
	/**
	 * Offers two prices for the given game id: the single price, paid under that id, or the bundle
	 * price, paid under id 35. Both price buttons cancel the dialog before calling pay, so the
	 * dialog is already gone while the order request runs.
	 */
	public void gamePay(final int game){
		// setCancelable(false) blocks back-key and outside-touch dismissal, so the dismiss icon is
		// the only way out short of choosing a price.
		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).setCancelable(false).create();
		dlg.show();
		final Window window = dlg.getWindow();
		// Set after show() because AlertDialog installs its own layout when first shown, which
		// would replace a content view set earlier; later findViewById calls search this custom
		// layout.
		window.setContentView(R.layout.alipay_jiesuo);
		TextView dialog_title = (TextView)window.findViewById(R.id.dialog_title);
		String dialog_titleTxt = "仅需打赏"+MyApplication.preGamePrice+"元\n即可解锁该板块喲！";
		dialog_title.setText(dialog_titleTxt);
		TextView dialog_content = (TextView)window.findViewById(R.id.dialog_content);
		String dialog_contentTxt = "【限时特惠】\n打赏"+MyApplication.AllGamePrice+"元，即可解锁该设备门萨智力测试、扑克记忆、数字记忆、词汇记忆、听记数字全部板块！！";
		dialog_content.setText(dialog_contentTxt);	
		ImageView dismiss = (ImageView)window.findViewById(R.id.dismiss);
		dismiss.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dlg.cancel();
			}
		});
		TextView cancel = (TextView)window.findViewById(R.id.alipay18);
		cancel.setText("打赏"+MyApplication.AllGamePrice+"元");
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dlg.cancel();
				// The bundle is paid under id 35; on a 9000 result myHandler expands it into flags
				// 30 through 34.
				pay(35,MyApplication.AllGamePrice.toString());
			}
		});		
		
		TextView  submit = (TextView)window.findViewById(R.id.alipay6);
		submit.setText("打赏"+MyApplication.preGamePrice+"元");
		submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				 dlg.cancel();
				// The single purchase keeps the caller's id, so a successful payment sets only
				// that game's flag.
				pay(game,MyApplication.preGamePrice.toString());
			}
		});
		
		
	}

	/**
	 * Returns true only if QueryQuestionsActivity resolves in this package and is the base
	 * activity of one of at most ten running tasks from getRunningTasks(10); if it does not
	 * resolve, the result is false without scanning.
	 */
	private boolean isExistActivity(){
		Intent intent = new Intent(getActivity(), QueryQuestionsActivity.class);
        ComponentName cmpName = intent.resolveActivity(getActivity().getPackageManager());
        boolean bIsExist = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);  
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            for(Iterator iterator = taskInfoList.iterator(); iterator.hasNext();){  
                ActivityManager.RunningTaskInfo taskInfo = (ActivityManager.RunningTaskInfo) iterator.next();  
                if(taskInfo.baseActivity.equals(cmpName)){ 
                    bIsExist = true;
                    break;
                }  
            }  
        }
        return bIsExist;
	}

	@Override
	public boolean handleMessage(Message arg0) {
		Log.i("GameFragment", "handleMessage");
		return false;
	}

	/**
	 * Serialises any object to JSON with fastjson and wraps it as a UTF-8 string entity; if
	 * construction throws, the stack trace is printed and null is returned.
	 */
	public StringEntity initEntity(Object object) {
		String requestParamsStr = JSON.toJSONString(object);
		StringEntity stringHttpEntity = null;
		try {
			stringHttpEntity = new StringEntity(requestParamsStr, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stringHttpEntity;
	}

	/**
	 * Sends the game id, the stored user id and the device UUID as JSON to request an order
	 * number. Integer.valueOf throws NumberFormatException if the stored user id is not numeric.
	 * Payment starts only when the reply parses and its state is the string true; any other parsed
	 * reply shows a failure toast.
	 */
	private void pay(final int game,final String money) {
		new AlipayCenter(getActivity());
		finalHttp.post("http://orders.example:8080/cbr/rest/cb/so", initEntity(new GetOrderInfoRequest(game, Integer.valueOf(MySharePreference.getUserId(getActivity())), DeviceUtils.getDeviceUUID(getActivity()).toString())),
				"application/json", new AjaxCallBack<String>() {

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						Log.i(TAG, t);
							GetOrderInfoResult getOrderInfoResult = JSON.parseObject(t, GetOrderInfoResult.class);
							if (getOrderInfoResult != null && getOrderInfoResult.getState().equals("true")) {
								startAlipay(game,getOrderInfoResult.getOrderNo(), "解锁付费", "解锁付费",money);
							}else{
								Toast.makeText(getActivity(), "获取订单号失败", Toast.LENGTH_SHORT).show();
							}
				
					}
				});

	}
	/**
	 * Joins the order string, the URL-encoded signature and the sign type into the single payInfo
	 * string PayTask takes, ending in &sign="..."&sign_type="RSA". PayTask.pay blocks, so it runs
	 * on a new thread, and the game id travels in arg1 so myHandler updates the right flag.
	 */
	private void startAlipay(int game,String orderNo, String orderName, String orderDescription,String money){
		String orderInfo = getOrderInfo(orderName, orderDescription, money, orderNo);
		String sign = sign(orderInfo);
		try {
			// If UTF-8 encoding throws, the unencoded signature is used as it is.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(getActivity());
				String result = alipay.pay(payInfo);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				msg.arg1 = game;
				myHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
		
	}

	/**
	 * Message codes telling myHandler whether msg.obj holds a PayTask.pay result string or a
	 * checkAccountIfExist Boolean.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	/**
	 * Bound to the looper of the thread that constructs the fragment, so results posted from the
	 * pay and check threads are handled on that thread, where toasts and preference writes run.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// Status 9000 counts as paid: id 35 sets flags 30 to 34, and any other id sets
				// only its own flag. 8000 shows a pending toast and changes nothing. Every other
				// status clears the flag under msg.arg1, which after a bundle attempt is 35, so
				// flags 30 to 34 are left as they were.
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
					
					if(msg.arg1 ==35){
						MySharePreference.setPayFlag(getActivity(), 30, true);
						MySharePreference.setPayFlag(getActivity(), 31, true);
						MySharePreference.setPayFlag(getActivity(), 32, true);
						MySharePreference.setPayFlag(getActivity(), 33, true);
						MySharePreference.setPayFlag(getActivity(), 34, true);
					}else{
					MySharePreference.setPayFlag(getActivity(), msg.arg1, true);
					}
				} else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
					MySharePreference.setPayFlag(getActivity(), msg.arg1, false);
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(getActivity(), "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};


	
	   /**
	    * Runs checkAccountIfExist on a worker thread, because PayTask calls block, and posts the
	    * Boolean under SDK_CHECK_FLAG for myHandler to show in a toast.
	    */
	   public void check(View v) {  
	        Runnable checkRunnable = new Runnable() {  
	            @Override  
	            public void run() {  
	                
	                PayTask payTask = new PayTask(getActivity());
	                boolean isExist = payTask.checkAccountIfExist();
	                Message msg = new Message();  
	                msg.what = SDK_CHECK_FLAG;  
	                msg.obj = isExist;  
	                myHandler.sendMessage(msg);  
	            }
	        };
	        Thread checkThread = new Thread(checkRunnable);  
	        checkThread.start();  
	    } 
	   /**
	    * Runs PayTask on the calling thread and toasts the SDK version string it returns.
	    */
	   public void getSDKVersion() {  
	        PayTask payTask = new PayTask(getActivity());
	       String version = payTask.getVersion();
	       Toast.makeText(getActivity(), version, Toast.LENGTH_SHORT).show();  
	    } 
		/**
		 * Joins the fields as key="value" pairs separated by &, with partner, seller and notify
		 * URL from configuration and the other keys fixed; for order number A1 and price 6 the
		 * string holds &out_trade_no="A1" and &total_fee="6". This exact string is what sign()
		 * signs, so it must reach PayTask unchanged apart from the appended signature.
		 */
		public String getOrderInfo(String subject, String body, String price,String orderNo) {

			// 签约合作者身份ID
			String orderInfo = "partner=" + "\"" + PartnerConfig.PARTNER + "\"";
			// 签约卖家支付宝账号
			orderInfo += "&seller_id=" + "\"" + PartnerConfig.SELLER + "\"";
			// 商户网站唯一订单号
			orderInfo += "&out_trade_no=" + "\"" + orderNo + "\"";
			// 商品名称
			orderInfo += "&subject=" + "\"" + subject + "\"";
			// 商品详情
			orderInfo += "&body=" + "\"" + body + "\"";
			// 商品金额
			orderInfo += "&total_fee=" + "\"" + price + "\"";
			// 服务器异步通知页面路径
			orderInfo += "&notify_url=" + "\"" + CrazyBrainApi.Notify_url
					+ "\"";
			// 服务接口名称， 固定值
			orderInfo += "&service=\"mobile.securitypay.pay" + "\"";
			// 支付类型， 固定值
			orderInfo += "&payment_type=\"1\"";
			// 参数编码， 固定值
			orderInfo += "&_input_charset=\"utf-8\"";
			// 设置未付款交易的超时时间
			orderInfo += "&it_b_pay=\"30m\"";
			// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
			orderInfo += "&return_url=\"m.alipay.com\"";
			
			return orderInfo;
		}

		/**
		 * Signs with the RSA private key in PartnerConfig through SignUtils; getSignType must name
		 * the same algorithm in payInfo.
		 */
		public String sign(String content) {
			return SignUtils.sign(content, PartnerConfig.RSA_PRIVATE);
		}

		public String getSignType() {
			return "sign_type=\"RSA\"";
		}


}
