/*
 * Uses the screen itself as a light. Toggling either sets this window to full brightness on a
 * white background, or returns to system brightness on a dark grey background, tracked by
 * screen_dark. With "boolean_flashon" true (the default) it opens already lit. The settings icon
 * opens LightSetting for a result, and choosing flash mode there hands over to FlashLight. The ad
 * pull is posted 1200 ms after onStart and cancelled in onStop.
 */
package com.lanbetra.light_plug_in;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ScreenLight extends Activity{
	private ImageView imageView,img_setting;
	SharedPreferences sharedPreferences;
	private LinearLayout linear;
	/**
	 * True while dark; each tap flips it together with the brightness and both icons.
	 */
	boolean screen_dark=true;
	private Handler handler=new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉窗口标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置窗口一直亮着
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
        setContentView(R.layout.screenlight);
        sharedPreferences=this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
        linear=findViewById(R.id.linear);
        iniData();
        if (sharedPreferences.getBoolean("boolean_flashon", true)) { 
        	 setScreen();
             imageView.setImageResource(R.drawable.screen_btn_off);
             img_setting.setImageResource(R.drawable.setting_gry);
              screen_dark=false;
        }
      
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	    // The check inside skips the pull when the activity is finishing, for example after it has
	    // handed over to FlashLight.
	    handler.postDelayed(new Runnable() {
	        
	        @Override
	        public void run() {
	            if(!isFinishing() && !PreferenceHelper.isPro(ScreenLight.this))
	            {
	            AdHelper.getInstance(ScreenLight.this).pull();
	            }
	            
	            }
	    }, 1200);
	  
	    
	    
	}
	
	@Override
	protected void onStop() {
	    super.onStop();
	    // A null token removes every pending callback on this handler, so a queued ad pull cannot
	    // run after stop.
	    handler.removeCallbacksAndMessages(null);
	}
	
	public void iniData(){
		img_setting=findViewById(R.id.img_setting);
		imageView=findViewById(R.id.screen_btn);
		imageView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(screen_dark){
				  setScreen();
				  imageView.setImageResource(R.drawable.screen_btn_off);
				  img_setting.setImageResource(R.drawable.setting_gry);
				  screen_dark=false;
	           
				  
				}else{
					setScreenBlack();
					imageView.setImageResource(R.drawable.screen_btn_on);
					img_setting.setImageResource(R.drawable.setting_blue);
					screen_dark=true;
				}
               
			}
		});
		
		
		img_setting.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(ScreenLight.this,LightSetting.class);
				startActivityForResult(intent, 0);
			}
		});
	}
	 /**
	  * The full-brightness override applies to this window only; the system brightness setting is
	  * unchanged.
	  */
	 public void setScreen(){
	    	WindowManager.LayoutParams lp = getWindow().getAttributes();
		    lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
		    getWindow().setAttributes(lp);
	    	linear.setBackgroundColor(Color.WHITE);
	    }
	 
	 public void setScreenBlack(){
	        WindowManager.LayoutParams lp = getWindow().getAttributes();
	        // BRIGHTNESS_OVERRIDE_NONE gives brightness back to the system setting.
	        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
	        getWindow().setAttributes(lp);
	        linear.setBackgroundColor(0xFF2E3030);
	 }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    super.onActivityResult(requestCode, resultCode, data);
	    // Only a switch to flash mode needs action; in screen mode this activity stays open and
	    // keeps its lit or dark state.
	    if(requestCode==0){
	        if (!sharedPreferences.getBoolean("boolean_screenlight", true)) {
	            Intent intent=new Intent(ScreenLight.this, FlashLight.class);
	            startActivity(intent);
	            finish();
	        }
	    }
	}

}
