/*
 * Bridges the game's activity to the payment, exit, interstitial and banner ad SDKs through static
 * entry points. These entry points all reach the live activity through fields that onCreate sets.
 * Interstitials are used in two steps: GameADprestrain creates the ad object for an index 1 to 4,
 * then GameAD or GameADShow attaches that index's listener and loads it, and onAdReady shows it at
 * once. Banners follow the same create-then-show order, and the banner is recreated after every
 * close so that a later show has an object to use. Impressions and clicks go to GGSdk on
 * background threads, and all ad objects are created and touched on the UI thread.
 */
package com.quarorex.csdzz.nearme.gamecenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.gamemeng.sdk.AppInfo;
import com.gamemeng.sdk.GGSdk;
import com.gamemeng.sdk.GGSdkException;
import com.gamemeng.sdk.StringUtils;
import com.gamemeng.vo.Interstitial;
import com.gamemeng.vo.Report;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.util.AppUtil;
import com.oppo.mobad.api.ad.BannerAd;
import com.oppo.mobad.api.ad.InterstitialAd;
import com.oppo.mobad.api.listener.IBannerAdListener;
import com.oppo.mobad.api.listener.IInterstitialAdListener;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * OPPO接入的辅助Activity
 */
public class MainActivity extends UnityPlayerActivity {

    public static final String TAG = "SDK-MainActivity";

    public static final String TOAST_PREFIX = "【DEMO】";

    /**
     * Set in onCreate and used by every static method, so none of them may be called before the
     * activity has been created.
     */
    public static Activity mActivity = null;
    public static Context mContext = null;
    public static Handler handler = new Handler();

    /**
     * The four placement ids used in impression and click reports and by getRandomInteractionId.
     */
    protected static String interstitialPosId_one = Constants.INTERSTITIAL_POS_ID_ONE;
    protected static String interstitialPosId_two = Constants.INTERSTITIAL_POS_ID_TWO;
    protected static String interstitialPosId_three = Constants.INTERSTITIAL_POS_ID_THREE;
    protected static String interstitialPosId_four = Constants.INTERSTITIAL_POS_ID_FOUR;

    /**
     * Each index has its own ad object, created by MainADinit, loaded by GameADShow and freed in
     * onDestroy.
     */
    private static InterstitialAd mInterstitialAd_one;
    private static InterstitialAd mInterstitialAd_two;
    private static InterstitialAd mInterstitialAd_three;
    private static InterstitialAd mInterstitialAd_four;
    private static BannerAd mOppoBanner;
    /**
     * Written by the fetch thread in getInterstitialId, then read and cleared on the UI thread in
     * MainADinit.
     */
    private static String INTERSTITIAL_ID;

    /**
     * Assigned the first time a banner view is added, and removeBannerView uses it to take the
     * view back out.
     */
    public static WindowManager mWindowManager;

    /**
     * 插屏广告监听器---基本插屏
     */
    private static IInterstitialAdListener oppo_ad_listener_one = new IInterstitialAdListener() {
        @Override
        public void onAdShow() {
            // Show and click reports differ only in which of the two flags is true.
            report(new Report("OPPO",interstitialPosId_one,true,false));
        }

        @Override
        public void onAdFailed(final String s) {
        }

        @Override
        public void onAdReady() {
            // 插屏广告的展示时机由开发者自行掌握
            mInterstitialAd_one.showAd();
        }

        @Override
        public void onAdClick() {
            report(new Report("OPPO",interstitialPosId_one,false,true));
        }

        @Override
        public void onAdClose() {
        }
    };
    
    private static IInterstitialAdListener oppo_ad_listener_two = new IInterstitialAdListener() {
        @Override
        public void onAdShow() {
            report(new Report("OPPO",interstitialPosId_two,true,false));
        }

        @Override
        public void onAdFailed(final String s) {
        }

        @Override
        public void onAdReady() {
            // 插屏广告的展示时机由开发者自行掌握
            mInterstitialAd_two.showAd();
        }

        @Override
        public void onAdClick() {
            report(new Report("OPPO",interstitialPosId_two,false,true));
        }

        @Override
        public void onAdClose() {
        }
    };
    
    private static IInterstitialAdListener oppo_ad_listener_three = new IInterstitialAdListener() {
        @Override
        public void onAdShow() {
            report(new Report("OPPO",interstitialPosId_three,true,false));
        }

        @Override
        public void onAdFailed(final String s) {
        }

        @Override
        public void onAdReady() {
            // 插屏广告的展示时机由开发者自行掌握
            mInterstitialAd_three.showAd();
        }

        @Override
        public void onAdClick() {
            report(new Report("OPPO",interstitialPosId_three,false,true));
        }

        @Override
        public void onAdClose() {
        }
    };
    private static IInterstitialAdListener oppo_ad_listener_four = new IInterstitialAdListener() {
        
        @Override
        public void onAdShow() {
            report(new Report("OPPO",interstitialPosId_four,true,false));
        }

        @Override
        public void onAdFailed(final String s) {
        }

        @Override
        public void onAdReady() {
            // 插屏广告的展示时机由开发者自行掌握
            mInterstitialAd_four.showAd();
        }

        @Override
        public void onAdClick() {
            report(new Report("OPPO",interstitialPosId_four,false,true));
        }

        @Override
        public void onAdClose() {
        }
    };
    
    protected static String bannerPosId = Constants.BANNER_POS_ID;
    /**
     * Banner广告监听器
     */
    private static IBannerAdListener mBannerIAdListener = new IBannerAdListener() {
        @Override
        public void onAdShow() {
           
        }

		@Override
		public void onAdFailed(String arg0) {
			
		}

		@Override
		public void onAdClick() {
			
		}

		@Override
		public void onAdReady() {
			
		}

		@Override
		public void onAdClose() {
			// The closed banner's view is taken out of the window and a new banner is made, so the
			// next GameBannerADshow adds a fresh view.
			removeBannerView();
			MainBannerADinit();
		}

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These assignments must come first, because every static entry point dereferences them.
        mActivity = this;
        mContext = this;
        
        if (Constants.isShowAd) {
            // The task runs once, 300 ms after creation, on the Timer's thread, and showSplashAd
            // only needs mActivity to start the activity.
            new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					showSplashAd();
					this.cancel();
				}
			}, 300);
           
        }
        
        UMConfigure.setLogEnabled(false);
        UMGameAgent.init(mContext);
        
    }

    @Override
    public void onResume() {
    	super.onResume();
        UMGameAgent.onResume(this);
    }

    @Override
    public void onPause() {
    	super.onPause();
        UMGameAgent.onPause(this);
    }
    
   public static void showSplashAd() {
        Intent intent = new Intent(mActivity, SplashActivity.class);
        mActivity.startActivity(intent);
   }
    
    public void doPay() {
    	int amount = 1;
    	// The callbacks only toast the outcome, and a failure carrying PAY_CANCEL_CODE is shown as
    	// a cancel rather than a failure.
    	GameCenterSDK.getInstance().doSinglePay(this, createPayInfo(amount), new SinglePayCallback() {
			@Override
			public void onSuccess(final String resultMsg) {
				Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(final String resultMsg, final int resultCode) {
				if (PAY_CANCEL_CODE != resultCode) {
					Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mActivity, "支付取消", Toast.LENGTH_SHORT).show();
				}
			}

			
			@Override
			public void onCallCarrierPay(final PayInfo payInfo, final boolean bySelectSMSPay) {
			    Toast.makeText(mActivity, "运营商支付", Toast.LENGTH_SHORT).show();
			}

		});
	}
    
    private static PayInfo createPayInfo(final int amount) {
		// The long millis and the int are added as numbers before the string is joined: with
		// millis 5000 and a random 42 the order id is "5042".
		PayInfo payInfo = new PayInfo(System.currentTimeMillis() + new Random().nextInt(1000) + "", "自定义字段", amount);
		payInfo.setProductDesc("商品描述");
		payInfo.setProductName("商品名称");
		payInfo.setUseCachedChannel(true);
		return payInfo;
	}
    
    private static final int PAY_CANCEL_CODE = 1004;
    
    public static void QuiteGame() {
    	// The SDK runs its exit flow, and the process is killed only if it calls exitGame.
    	GameCenterSDK.getInstance().onExit(mActivity, new GameExitCallback() {
			
			@Override
			public void exitGame() {
				AppUtil.exitGameProcess(mActivity);
			}
		});
    }
    
    public static boolean IsShowMoreGame() {
    	return false;
    }
    
    public static void GameAD(int ADshowIndex) {
        // Index 3 is loaded 300 ms later from a Timer thread, and GameADShow itself switches to
        // the UI thread, so the delay changes only the timing.
        if (ADshowIndex == 3) {
            new Timer().schedule(new TimerTask() {
    			@Override
    			public void run() {
    				GameADShow(ADshowIndex);
    				this.cancel();
    			}
    		}, 300);
        } else {
            GameADShow(ADshowIndex);
        }

    }
    
    public static void GameADShow(final int ADshowIndex) {
    	
    	mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Each branch runs only if GameADprestrain already created that index's ad, so any
				// other index, or an index that was never created, does nothing.
				if (mInterstitialAd_one != null && ADshowIndex == 1) {
					mInterstitialAd_one.setAdListener(oppo_ad_listener_one);
					mInterstitialAd_one.loadAd();
				} else if (mInterstitialAd_two != null && ADshowIndex == 2) {
					mInterstitialAd_two.setAdListener(oppo_ad_listener_two);
					mInterstitialAd_two.loadAd();
				} else if (mInterstitialAd_three != null && ADshowIndex == 3) {
					mInterstitialAd_three.setAdListener(oppo_ad_listener_three);
					mInterstitialAd_three.loadAd();
				} else if (mInterstitialAd_four != null && ADshowIndex == 4) {
					mInterstitialAd_four.setAdListener(oppo_ad_listener_four);
					mInterstitialAd_four.loadAd();
				}
			}
		});
    }
    
    public static void GameADprestrain(final int ADindex) {
    	// Both READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE must be granted, or no ad object is
    	// created and later GameADShow calls for that index do nothing.
    	if (hasNecessaryPMSGranted()) {
			MainADinit(ADindex);
		} else {
			Toast.makeText(mActivity, "没有 READ_PHONE_STATE 或  WRITE_EXTERNAL_STORAGE权限，SDK无法正常运行!!!", Toast.LENGTH_SHORT).show();
		}
    	
    }
    
    private static boolean hasNecessaryPMSGranted()
    {
        return ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 释放广告
     */
    @Override
    protected void onDestroy() {
        // Frees any interstitials that were created, and takes the banner out of the window,
        // before the activity itself is torn down.
        if (mInterstitialAd_one != null) {
            mInterstitialAd_one.destroyAd();
        }
        if (mInterstitialAd_two != null) {
            mInterstitialAd_two.destroyAd();
        }
        if (mInterstitialAd_three != null) {
            mInterstitialAd_three.destroyAd();
        }
        if (mInterstitialAd_four != null) {
            mInterstitialAd_four.destroyAd();
        }
        // removeBannerView dereferences mOppoBanner, hence the check.
        if (mOppoBanner != null) {
            removeBannerView();
        }
        super.onDestroy();
    }
    
    private static void MainADinit(final int ADindex) {
    	mActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// The fetch runs on its own thread and this call returns at once, so the id read
				// below is whatever an earlier fetch left there. If that is blank, the index's
				// constant is used.
				getInterstitialId();

		    	if (ADindex == 1) {
		    	    String interstitialId = StringUtils.isBlank(INTERSTITIAL_ID) ? Constants.INTERSTITIAL_POS_ID_ONE : INTERSTITIAL_ID;
    		    	mInterstitialAd_one = new InterstitialAd(mActivity, interstitialId);
    		    	// Clearing the shared id after use means the next creation falls back to its
    		    	// constant unless a newer fetch has written an id.
    		    	INTERSTITIAL_ID = "";
		    	}
		    	    
		    	if (ADindex == 2) {
		    	    String interstitialId = StringUtils.isBlank(INTERSTITIAL_ID) ? Constants.INTERSTITIAL_POS_ID_TWO : INTERSTITIAL_ID;
                    mInterstitialAd_two = new InterstitialAd(mActivity, interstitialId);
    		    	INTERSTITIAL_ID = "";
		    	}
		    	
		    	if (ADindex == 3) {
		    	    String interstitialId = StringUtils.isBlank(INTERSTITIAL_ID) ? Constants.INTERSTITIAL_POS_ID_THREE : INTERSTITIAL_ID;
    		    	mInterstitialAd_three = new InterstitialAd(mActivity, interstitialId);
    		    	INTERSTITIAL_ID = "";
		    	}
		    	
		    	if (ADindex == 4) {
		    	    String interstitialId = StringUtils.isBlank(INTERSTITIAL_ID) ? Constants.INTERSTITIAL_POS_ID_FOUR : INTERSTITIAL_ID;
                    mInterstitialAd_four = new InterstitialAd(mActivity, interstitialId);
                    INTERSTITIAL_ID = "";
    		    }
		    	
			}
    	});
    	
    }
    
    private static void getInterstitialId() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The device fields are the same ones report and MyApplication send, so the
                    // server sees the same identity on every request.
                    AppInfo appInfo = new AppInfo();
                    appInfo.setImei(Utils.getIMEI(mContext));
                    appInfo.setChannel(Constants.APK_CHANNEL);
                    appInfo.setApkName(Constants.APK_NAME);
                    appInfo.setPhoneType(Utils.getDeviceBrand());
                    appInfo.setOsVersion(Utils.getSystemVersion());
                    appInfo.setVersionCode(Utils.getVersionCode(mContext));

                    // If GGSdkException is thrown, INTERSTITIAL_ID keeps its previous value.
                    INTERSTITIAL_ID = GGSdk.getInterstitialId(appInfo, new Interstitial("OPPO"));
                } catch (GGSdkException e) {
                    // ignore
                }
            }
        }).start();

    }
    
    public static String getRandomInteractionId(){
        String[] Interactions = {interstitialPosId_one, interstitialPosId_two, interstitialPosId_three, interstitialPosId_four}; 
        // Math.random() is in [0,1), so the index is 0 to 3: for example 0.6 times 4 gives 2.4,
        // which truncates to 2, the third id.
        int index = (int)(Math.random() * Interactions.length);
        return Interactions[index];
    }
    
    public static void GameBannerADprestrain(){
    	if (hasNecessaryPMSGranted()) {
    		// Unlike GameADprestrain, this shows no message when permissions are missing, and no
    		// banner is created.
    		MainBannerADinit();
		} 
    }
    
    public static void GameBannerADshow(){
    	if (hasNecessaryPMSGranted()) {
    		MainBannerADshow();
		} 
    }
    
    public static void CloseBannerAD() {
    	mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Runs on the UI thread because it touches the banner and the window.
				closeADBanner();
			}
		});
    	
    }
    
    
    
    private static void MainBannerADshow() {
    	mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (mOppoBanner != null) {
		    		try {
		    			// loadAd still runs when there is no view yet, or it is already in the window.
		    			View adView = mOppoBanner.getAdView();
		    			// Adding only a parentless view avoids adding the same view to the window
		    			// twice. FLAG_NOT_TOUCH_MODAL lets touches outside the banner reach the
		    			// game, and FLAG_NOT_FOCUSABLE keeps key focus with the game.
		    			if (null != adView && adView.getParent() == null) {
		    				mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
		    				WindowManager.LayoutParams mWmParams = new WindowManager.LayoutParams();
		    		        mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		    		        mWmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		    		        mWmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		    		        mWmParams.alpha = 1.0F;
		    		        mWmParams.format = PixelFormat.RGBA_8888;
		    		        mWmParams.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
		    		        mWindowManager.addView(adView, mWmParams);
		    			}
		    			mOppoBanner.loadAd();
					} catch (Exception e) {
						// ignore
					}
				} else {
					// With no banner yet, this call only creates one, and a second
					// GameBannerADshow is needed to add and load it.
					MainBannerADinit();
				}
			}
		});
    }
    
    /**
     * 初始化banner广告
     */
    private static void MainBannerADinit() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each call replaces mOppoBanner without destroying the previous object, and
                    // any construction exception leaves the old reference in place.
                    mOppoBanner =  new BannerAd(mActivity, bannerPosId);
                    mOppoBanner.setAdListener(mBannerIAdListener);
                } catch (Exception e) {
                    // ignore
                }
            }
        });
    }
    
    private static void closeADBanner(){
        // The view is removed before destroyAd so that the window no longer holds it. A new banner
        // is then made so that a later show can proceed.
        if(mOppoBanner != null){
            removeBannerView();
            mOppoBanner.destroyAd();
        }
        MainBannerADinit();
    }

    /**
     * Takes the banner's view out of the window that MainBannerADshow added it to.
     */
    private static void removeBannerView() {
        // Callers must ensure mOppoBanner is non-null. The parent check skips views that were
        // never added or were already removed.
        View adView = mOppoBanner.getAdView();
        if (mWindowManager != null && adView != null && adView.getParent() != null) {
            mWindowManager.removeView(adView);
        }
    }
    

    /**
     * 在后台线程上报广告展示/点击事件
     */
    private static void report(final Report report) {
        try {

            // The SDK call runs off the calling thread. The catch only covers creating and
            // starting the thread, not errors inside run.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AppInfo appInfo = new AppInfo();
                    appInfo.setImei(Utils.getIMEI(mContext));
                    appInfo.setChannel(Constants.APK_CHANNEL);
                    appInfo.setApkName(Constants.APK_NAME);
                    appInfo.setPhoneType(Utils.getDeviceBrand());
                    appInfo.setOsVersion(Utils.getSystemVersion());
                    appInfo.setVersionCode(Utils.getVersionCode(mContext));

                    GGSdk.report(appInfo, report);
                }
            }).start();
        } catch (Exception e) {
            // ignore
        }
    }

}
