/*
 * Shows one shared banner ad (Google Mobile Ads AdView, smart-banner size) inside the adlayout_fl
 * frame of whichever activity last called getInstance. It also makes that frame tappable to open a
 * store page. The single static instance rebinds to each new activity through a weak reference, so
 * the one AdView is built and loaded once and then moved between frames on each pull. pull needs
 * the activity's content view already set, because the frame is found by id. destory drops the
 * AdView, so the next pull builds and loads a new one.
 */
package com.lanbetra.light_plug_in;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.lang.ref.WeakReference;

public class AdHelper implements View.OnClickListener {
	private static final String TAG = AdHelper.class.getSimpleName();
	/**
	 * Created on the first getInstance and then reused by every later call for the life of the
	 * process.
	 */
	private static AdHelper instance;
	private AdView adView = null;

	private FrameLayout adLayout;	
	/**
	 * Held weakly so a finished activity can still be collected; getActivity then returns null.
	 */
	private static WeakReference<Activity> activity_wr;
	private static String admobAdId;
	/**
	 * Set by the listener: true after a successful load, false after a failure. pull re-adds the
	 * shared view only while this is true.
	 */
	boolean isShow;
		public static  String adID = "ca-app-pub-0000000000000000/0000000000";
	private AdHelper(Activity activity, String admobAdId) {
		setActivity(activity);
		setAdmobAdId(admobAdId);
		initAdView();
	}

	public static AdHelper getInstance(Activity activity) {	    
		return getInstance(activity, adID);
	}

	/**
	 * If an instance already exists, the id only replaces the static field. An AdView that is
	 * already built keeps its unit id, so a new id takes effect only after destory and a rebuild.
	 */
	public static AdHelper getInstance(Activity activity, String admobAdId) {	
		if (instance == null) {
			instance = new AdHelper(activity, admobAdId);
		} else {
			setActivity(activity);
			setAdmobAdId(admobAdId);
		}
		return instance;
	}
	
	private static void setActivity(Activity activity) {
		activity_wr = new WeakReference<Activity>(activity);
	}
	
	private static Activity getActivity() {
		return activity_wr.get();
	}

	private static void setAdmobAdId(String admobAdId) {
		AdHelper.admobAdId = admobAdId;
	}

	private static String getAdmobAdId() {
		return admobAdId;
	}

	/**
	 * Does nothing while an AdView exists. On a successful load the listener moves the view into
	 * the most recently bound adLayout and sets isShow.
	 */
	private void initAdView() {
		if (adView == null) {
			adView = new AdView(getActivity());
			// 设置广告单元Id
			adView.setAdUnitId(getAdmobAdId());
			// 设置广告大小
			adView.setAdSize(AdSize.SMART_BANNER);
			// 发送广告请求
			AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener(){
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    isShow=false;
                    Log.i("onAdFailedToLoad===", "onAdFailedToLoad==");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.i("onAdLoaded===", "onAdLoaded==");
                    pushCurrentAd();
                    isShow=true;

                }
                
    
            });
		}
	}


	/**
	 * Used only on pull's first-build path, which only shows the frame; the ad itself is added
	 * later, in onAdLoaded.
	 */
	private AdHelper push() {
		pushCurrentLayout();
		return this;
	}



	
	private void pushCurrentLayout() {
		adLayout=getActivity().findViewById(R.id.adlayout_fl);
		adLayout.setVisibility(View.VISIBLE);
        adLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	try {
            		Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=lanbetra.toolbox.full");  
            		Intent it = new Intent(Intent.ACTION_VIEW, uri);  
            		getActivity().startActivity(it);
				} catch (Exception e) {
				}
            	
            }
        });
	}

	private FrameLayout getAdLayout() {
		FrameLayout layout = new FrameLayout(getActivity());
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(lp);
		return layout;
	}
	/**
	 * Hides the frame bound by the previous pull, which may belong to another activity. This must
	 * run before pushCurrentLayout replaces the field.
	 */
	private void pullPreviousLayout() {
		if (adLayout != null) {
			adLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * On the first call, or the first after destory, this builds a view and starts a load. On
	 * later calls it hides the old frame, binds the current one, detaches the view from its old
	 * parent, and re-adds it only if its last load succeeded.
	 */
	public void pull() {		
	    
		Log.i("adview====",adView+"=====================");
		if (adView==null) {
			initAdView();
			push();
		}else{
		    
			pullPreviousLayout();
			pushCurrentLayout();
			pullPreviousAd();
			if (this.isShow) {
			    Log.i("isShow===", "isShow=="+this.isShow);
			    
			    pushCurrentAd();}
			
		}		
	}

	/**
	 * A view can have only one parent, so it is taken off wherever it last hung before it is added
	 * to the new frame.
	 */
	private void pullPreviousAd() {
		ViewGroup parent = (ViewGroup) adView.getParent();
		if (parent != null) {
		    parent.removeView(adLayout);
		    parent.removeView(adView);
		}
	}

	/**
	 * Clears the frame so it holds only this view. Any exception from the add is swallowed.
	 */
	private void pushCurrentAd() {
	    Log.i("pushCurrentAd=====", adView+"==============");
	    
		if (null != adView) {
			try {
			    adLayout.removeAllViews();
				adLayout.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			} catch (Exception e) {
			}
		}
	}
	
	public AdHelper destory() {
		destoryAdmob();
		return this;
	}

	/**
	 * Leaves instance, isShow and adLayout as they are, so only the AdView is rebuilt on the next
	 * pull.
	 */
	private void destoryAdmob() {		
		if (null != adView) {
			try {
				adView.destroy();
			} catch (Exception e) {
			}
			adView = null;
		}
		
	}

	private class Ads{
		AdView adView;
		FrameLayout adLayout;
	}

	@Override
    public void onClick(View v) {
    }

	
}
