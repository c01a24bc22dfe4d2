/*
 * Bridges a Cocos2d-x bubble game to two billing paths: the game calls pay with a gift index, and
 * a static Handler turns it into an exit prompt, a direct grant, a confirm dialog followed by an
 * MzGameCenterPlatform single payment, or an org.mly SDK payment, chosen by showType. Gift data
 * comes from a fixed comma-separated table. Every outcome returns to native code through the GL
 * thread, with updatePropOrCoinNum on success or resumeGame otherwise. The static fields mJni,
 * indexs and showType are shared by all these paths, so onCreate must run before any payment call.
 */
package cn.garmetor.CBubble;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.meizu.gamesdk.model.callback.MzLoginListener;
import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.model.model.MzAccountInfo;
import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;
import com.meizu.gamesdk.utils.MD5Utils;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.mly.SDK;
import org.mly.callback.ISDKCallback;

public class CBubble extends Cocos2dxActivity implements MzPayListener,MzLoginListener{

	   static{
	        System.loadLibrary("cocos2dcpp");
	    }
	   
	    /**
	     * Set to the last index passed to getGiftNameByIndex.
	     */
	    private static int typeCode = 1;
	    /**
	     * Gift index of the current request, overwritten by every message the handler receives and
	     * read later by payment callbacks.
	     */
	    private static int indexs = 0;
	    Handler mHandler2 = new Handler();
	    
	    public native static void updatePropOrCoinNum(int type);
	    public native static void resumeGame();
	    static Activity mJni;
	    static Handler mHandler = new Handler();
	    
	    private static String[] infos;
	    public static int showType=1;
	    private String name;
		private String age;
		private int num;
		private long time;
		private long money;
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Must be set before any dialog, toast or payment, since all of them use mJni as their
	        // context.
	        mJni = this;
	        initSDK();
	    }
	    
	    private void initSDK() {
	    	SDK.setPayToastInfo(false);
	    	SDK.init(this, new ISDKCallback() {
				@Override
				public void onSuccess(int code, HashMap data) {
					// showType picks the billing path in the handler: 1 means the local dialog and
					// single payment, any other value means SDK.startPay.
					showType = SDK.getExtraValue();
					// 设备信息 6：IMSI，非中国大陆运营商时强制使用类型 1
					String imsi = SDK.getDeviceInfo(6);
			        // An IMSI that is empty or null leaves the SDK value unchanged.
			        if (!TextUtils.isEmpty(imsi) && !imsi.startsWith("460")) {
			        	showType = 1;
			        }
				}
				@Override
				public void onProgress(int code, String message, String extra) {
				}
				@Override
				public void onFail(int code, int subCode, String message) {
				}
			});
		}

	    public static int getShowType() {
			return showType;
		}
	    
	    @Override
	    public void onAttachedToWindow() {
	        super.onAttachedToWindow();

	        //查询并确认订单
	        MzGameCenterPlatform.orderQueryConfirm(this, this);
	    }
	    
	    @Override
	    public Cocos2dxGLSurfaceView onCreateView() {
	        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
	        // create stencil buffer
	        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
	        return glSurfaceView;
	    }
	    
	    
	    
	    
	    /**
	     * 根据游戏端传来的值获取对应礼包名称和价格
	     * @param index 礼包对应的值
	     * @return 以逗号分隔的礼包信息，未知的值返回空串
	     */
	    private static String getGiftNameByIndex(int index) {
	    
	    	// Entries are "productId,name,price[,code]". Index 7 maps to product 13, and indexes 8
	    	// to 13 map to products 7 to 12. Entries 12 and 13 have no fourth field, and any
	    	// unknown index returns an empty string.
	    	String content = "";
	    	typeCode = index;
			switch (index) {
			case 1:
				content = "1,充值2800金币,2,xhacj001";
				break;
			case 2:
				content = "2,充值6600金币,4,xhacj002";
				break;
			case 3:
				content = "3,充值12000金币,6,xhacj003";
				break;
			case 4:
				content = "4,充值15000金币,8,xhacj004";
				break;
			case 5:
				content = "5,至尊大礼包,30,xhacj005";
				break;
			case 6:
				content = "6,道具大礼包,2,xhacj006";
				break;
			case 7:
				content = "13,解锁关卡,5,xhacj009";
				break;
			case 8:
				content = "7,射击辅助线,0.10,xhacj007";
				break;
			case 9:
				content = "8,双倍积分,10,xhacj008";
				break;
			case 10:
				content = "9,补充伙伴,5,xhacj009";
				break;
			case 11:
				content = "10,逆天复活,5,xhacj010";
				break;
			case 12:
				content = "11,登入奖励,30";
				break;
			case 13:
				content = "12,过关奖励,30";
				break;
			default:
				break;
			}
			return content;
		}

	    private static void selectPayType(){
	    }

	    @SuppressLint("NewApi")
		private static void createPayDialog(final int type) {
	    	String content = getGiftNameByIndex(type);
	    	
	    	// An empty string from an unknown index skips the dialog, so the game is not resumed
	    	// for it.
	    	if(content!=null&&!content.isEmpty()){
	    	  final String[] cons = content.split(",");
	    	  if(cons.length>=3){
	    		  // Posted to the main looper because pay may be called from the game thread and
	    		  // the dialog must be built on the UI thread.
	    		  new Handler(Looper.getMainLooper()).post(new Runnable() {
	    			  
	              	public void run() {
	                      AlertDialog.Builder builder = new AlertDialog.Builder(mJni);
	                      
	                      builder.setTitle(cons[1]).setMessage("您是否愿意花费" + cons[2] + "元," + "购买" + cons[1] + ",客服电话："+"010-12345678")  
	                      .setPositiveButton("取消", new DialogInterface.OnClickListener() {  
	                          @Override  
	                          public void onClick( DialogInterface dialog, int which ) {  
	                          	// The button labelled cancel only resumes the game. Purchase goes
	                          	// through the negative button below.
	                          	buySuccessJava2();
	                          }  
	                      }).setNegativeButton("购买", new DialogInterface.OnClickListener() {  
	                          @Override  
	                          public void onClick(DialogInterface dialog, int which) {  
	                          	dialog.dismiss();  
	                          	//添加充值过程
	                          	payMI(cons);
	                          }  
	                      }).create().show();  
	                  }
	              });    
	    		  
	    	  }else{
	    		  System.out.println("数组长度不足，最少为3个");
	    	  }
	    	}
	       
	    }
	    
	    /*********************
	     * 统一支付接口，游戏端讲对应要支付的礼包传递过来
	     * @param index 礼包序号，100 表示退出游戏
	     *************************/
	    public static void pay(int index){
	    	// obtainMessage leaves what at 0, which the handler treats as a purchase. Only 100
	    	// switches it to 1, the exit prompt.
	    	Message msg = handler.obtainMessage();
	    	msg.arg1 = index;
	    	if(index == 100){
	    		msg.what = 1;
	    	} 
    		handler.sendMessage(msg);
	    }
	    
	    public static int aaa(int index){
	    	return 1;
	    }
	    
	  /***
	   * sdk支付
	   * @param index
	   */
	    private static void paySDK(int index){
	    	String content = getGiftNameByIndex(index);
	    	String[] cons = content.split(",");  
	    	buySuccessJava(indexs);
	    }
	    

	    /***
	     * 魅族支付
	     * @param infos
	     */
	    static void payMI(final String[] infos){
	    	Bundle payInfo = generatePayInfo(infos);
	    	if (payInfo != null) {
	    		// The result callback reads indexs when the payment finishes, so a later pay call
	    		// made before then changes which item is granted.
	    		MzGameCenterPlatform.singlePay(mJni, payInfo, new MzPayListener() {
	    			@Override
	    			public void onPayResult(int code, Bundle info, String errorMsg) {
	    				System.out.println("----errorMsg:"+errorMsg+" , code:"+code+" , info:"+info);
	    	    			String orderId = null;
	    	    			if (info != null) {
	    	    				orderId = info.getString("orderId");
	    	    			}
	    	    			if(code==0){ //支付成功
	    	    				Toast.makeText(mJni,"支付成功",Toast.LENGTH_LONG).show();
	    	    				 buySuccessJava(indexs);
	    	    			} else { //支付失败
	    	    				Toast.makeText(mJni,"支付失败",Toast.LENGTH_LONG).show();
	    	    				buySuccessJava2();
	    	    			}
	    	    		}
	    		});
	    	}
	    }
	    
	    
	    /**
	     * 魅族计费平台订单包装
	     * @param info 所有关于订单相关的信息
	     * @return 订单参数包，订单信息错误时为 null
	     */
	    private static Bundle generatePayInfo(String[] info) {
	    	// Stays null when the price or name is invalid, and payMI then starts no payment.
	    	Bundle payInfo = null;
	    	String orderAppid = "YOUR_APP_ID";
	    	String amount = "";
	    	double price = 0;
	    	String orderName = "";
	    	try {
	    		 // The price field is turned into a decimal string before parsing. Product "7"
	    		 // already has a decimal point, so "0.10"+"00" gives 0.1, while "2"+".00" gives
	    		 // 2.0. Adding ".00" to "0.10" would give an unparseable string and leave price at
	    		 // 0.
	    		 if(info[0].equals("7")){
	    			 price = Double.parseDouble(info[2]+"00");
	    		 }else{
	    			 price = Double.parseDouble(info[2] + ".00");
	    		 }
	    		orderName = info[1];
	    		 
			} catch (Exception e) {
			}
	    	
	    	// A parse failure is caught silently above, which leaves price at 0 and lands here.
	    	if (price <= 0 || TextUtils.isEmpty(orderName)) {
	    		Toast.makeText(mJni, "订单信息错误", Toast.LENGTH_SHORT).show();
	    	} else {
	    		String cpInfo = info[1];
	    		// String.valueOf on a double, so a price of 2 is sent as "2.0", and that exact
	    		// text is also what gets signed.
	    		amount = String.valueOf(price);
	    		// The current millisecond time is used as the order id.
	    		String orderId = ""+System.currentTimeMillis();
	    		String productId = info[0];
	    		String productSubject = orderName;
	    		String productBody = "";
	    		int payType = 0;
	    		long createTime = System.currentTimeMillis();

	    		String appSecret = CmgameApplication.GAME_SECRET;
	    		// The signed text lists the fields as key=value pairs in alphabetical key order
	    		// joined by "&", then appends ":" and the app secret before the MD5. Each value
	    		// must match what is put in the bundle below.
	    		String sign = MD5Utils.sign("app_id="+orderAppid+"&" + "cp_order_id="+orderId+"&" +
	    				"create_time="+createTime+"&" +
	    				"pay_type="+payType+"&" +
	    				"product_body="+productBody+"&" +
	    				"product_id="+productId+"&" +
	    				"product_subject="+productSubject+"&" +
	    				"total_price="+amount+"&" +
	    				"user_info="+cpInfo
	    				+":"+appSecret);
	    		String signType = "md5";

	    		payInfo = new Bundle();
	    		payInfo.putString("orderAppid", orderAppid);       // 应用在开放平台的ID
	    		payInfo.putString("cpInfo",cpInfo);         // 传递给开发者服务器的信息
	    		payInfo.putString("amount",amount);         // 交易金额，以元为单位
	    		payInfo.putString("orderId" ,orderId);          // 游戏厂商支付交易的唯一标识

	    		payInfo.putString("productBody" ,productBody);     // 商品描述
	    		payInfo.putString("productId", productId);         // 商品编码

	    		payInfo.putString("productSubject" ,productSubject);  // 商品名称
	    		payInfo.putInt("payType", payType);                  // 支付类型

	    		payInfo.putString("sign", sign);                   // 签名
	    		payInfo.putString("signType", signType);

	    		payInfo.putBoolean("dis_sms", true);

	    		payInfo.putLong("createTime", createTime);        // 订单创建时间
	    		payInfo.putInt("payChannel", 0);

	    	}

	    	return payInfo;
	    }

	    
	    /**
	     * sdk支付
	     * @param index
	     */
	    private static void paySDK2(int index){
	    	// cons[0] is the product id from the table, not the gift index, so index 7 pays for
	    	// product 13.
	    	final String[] cons = getGiftNameByIndex(index).split(",");
	    	// Captured now so the success callback grants the item requested here, even if indexs
	    	// changes before the SDK answers.
	    	final int realIndex = indexs;
			SDK.startPay(Integer.parseInt(cons[0]), new ISDKCallback() {
				@Override
				public void onSuccess(int code, HashMap data) {
					//通知游戏端将道具或金币等配置信息读取出来，增加到界面上
					buySuccessJava(realIndex);
				}
				
				@Override
				public void onProgress(int code, String message, String extra) {
					// Any progress report resumes the game just as a failure does.
					buySuccessJava2();
				}
				
				@Override
				public void onFail(int code, int subCode, String message) {
					buySuccessJava2();
				}
			});
	    }
	    
	    /**
	     * jni退出游戏用到的方法
	     */
	    private static void exitGame(){
	        new AlertDialog.Builder(mJni)
	                .setMessage(
	                        "是否确定退出？")
	                .setNegativeButton("确定",
	                        new DialogInterface.OnClickListener() {
	                            @Override
	                            public void onClick(DialogInterface dialog,
	                                                int which) {
	                            	// Finishing alone could leave the process and native engine
	                            	// alive, so System.exit ends it right after.
	                            	mJni.finish();
	                             	System.exit(0);
	                            }
	                        })
	                .setPositiveButton("取消",
	                        new DialogInterface.OnClickListener() {
	                            @Override
	                            public void onClick(DialogInterface dialog,
	                                                int which) {

	                            }
	                        }).create().show();
	    }
	    
	    /**
	     * Static handler shared by every pay call. It stores arg1 in indexs before dispatching.
	     */
	    private static Handler handler = new Handler(){
	    	public void handleMessage(Message msg){
	    		super.handleMessage(msg);
	    		indexs = msg.arg1;
	    		
	    		switch(msg.what){
	    		   case 0:
	 
	    			   // Index 7 gets no dialog and no payment on either path, so nothing is sent
	    			   // back to native code.
	    			   if(indexs!=7){
	    				   
	    			   if(showType==1){
	    				   // With showType 1, indexes 12 and 13 (login and level rewards) are
	    				   // granted straight away without payment.
	    				   if(indexs==12||indexs==13){
	    					   buySuccessJava(indexs);
	    				   }else{
	    					   createPayDialog(msg.arg1);
	    				   }
		    		   }else{
		    			   paySDK2(indexs);
		    		   }
	    			   }
	    		  
	    		   break;
	    		   case 1:
	    			    exitGame();
	    		       break;
	    		}
	    	}
	    };
	    
	    public static void buySuccessJava(final int realIndex){
	    	// Native callbacks are queued onto the GL thread so that they run on the Cocos2d-x
	    	// rendering thread rather than the UI thread.
	    	Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				
				@Override
				public void run() {
					updatePropOrCoinNum(realIndex);
					
				}
			});
	    }
	    
	    public static void buySuccessJava2(){
	    	Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				
				@Override
				public void run() {
					resumeGame();
					
				}
			});
	    }

		public static Activity getmJni() {
			return mJni;
		}

		public static void setmJni(Activity mJni) {
			CBubble.mJni = mJni;
		}

		public static int getTypeCode() {
			return typeCode;
		}

		public static void setTypeCode(int typeCode) {
			CBubble.typeCode = typeCode;
		}

		public static int getIndexs() {
			return indexs;
		}

		public static void setIndexs(int indexs) {
			CBubble.indexs = indexs;
		}

		public static Handler getHandler() {
			return handler;
		}

		public static void setHandler(Handler handler) {
			CBubble.handler = handler;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAge() {
			return age;
		}

		public void setAge(String age) {
			this.age = age;
		}

		public int getNum() {
			return num;
		}

		public void setNum(int num) {
			this.num = num;
		}

		public long getTime() {
			return time;
		}

		public void setTime(long time) {
			this.time = time;
		}

		public long getMoney() {
			return money;
		}

		public void setMoney(long money) {
			this.money = money;
		}

		public static void setShowType(int showType) {
			CBubble.showType = showType;
		}

		@Override
		public void onLoginResult(int code, MzAccountInfo info, String errorMsg) {
		}

		@Override
		public void onPayResult(int code, Bundle info, String errorMsg) {
		}

	   
	
}
