/*
 * Settings screen for two flags in the app's private preferences, a file named after the package:
 * "boolean_flashon" (light on at launch) and "boolean_screenlight" (screen mode or flash mode).
 * Both default to true. iniData wires every row to the single onClick, and setImage draws the
 * stored state. Each click writes its flag with commit and redraws the images. Once this activity
 * finishes, the calling light activity reads the flags back in its onActivityResult, and the info
 * row opens a feedback email.
 */
package com.lanbetra.light_plug_in;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class LightSetting extends Activity implements View.OnClickListener
{
    LinearLayout linearLayout_title,linearLayout_firstflash,linearLayout_flash,linearLayout_screen,linearLayout_info;
    private ImageView img_firsflash;
    ImageView image_flash,image_screen;
    SharedPreferences sharedPreferences;
   
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉窗口标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置窗口一直亮着
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
        setContentView(R.layout.setting);
        sharedPreferences=this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
        iniData();
        setImage();
       
    }
    /**
     * The ad frame is looked up by id, so this relies on onCreate having set the layout.
     */
    @Override
    protected void onStart() {
    	super.onStart();
    	if(!PreferenceHelper.isPro(this))
        {
    		AdHelper.getInstance(this).pull();
        }   
    	
}
    
    public void iniData(){
        linearLayout_title=findViewById(R.id.linear_light_title);
        linearLayout_title.setOnClickListener(this);
        linearLayout_firstflash=findViewById(R.id.first_flash_ll);
        linearLayout_firstflash.setOnClickListener(this);
        img_firsflash=findViewById(R.id.image_firstflash);
        linearLayout_flash=findViewById(R.id.flash_selcect_ll);
        linearLayout_flash.setOnClickListener(this);
        image_flash=findViewById(R.id.image_falsh);
        linearLayout_screen=findViewById(R.id.screen_select_ll);
        linearLayout_screen.setOnClickListener(this);
        image_screen=findViewById(R.id.image_screen);
        linearLayout_info=findViewById(R.id.info_flash_ll);
        linearLayout_info.setOnClickListener(this);
        
    }
    @Override
    public void onClick(View v)
    {
        // The title row acts as back: finishing returns to the caller's onActivityResult with
        // request code 0.
        if (v==linearLayout_title) {
            finish();
        }else if (v==linearLayout_firstflash) {
            
            // Flips the stored value, which defaults to true, and shows the image matching the new
            // state.
            if (sharedPreferences.getBoolean("boolean_flashon", true)) {
                
                img_firsflash.setImageResource(R.drawable.button_off);
               
                sharedPreferences.edit().putBoolean("boolean_flashon", false).commit();
                
            }else{
                img_firsflash.setImageResource(R.drawable.button_on);
                
                sharedPreferences.edit().putBoolean("boolean_flashon",true).commit();
                
            }
            
        }else if (v==linearLayout_flash) {
           
            // The two mode rows behave as a radio pair: each writes only when the other mode is
            // current, so tapping the row already chosen changes nothing. This row picks flash
            // mode by storing false.
            if (sharedPreferences.getBoolean("boolean_screenlight", true)) {
                sharedPreferences.edit().putBoolean("boolean_screenlight", false).commit();
                image_flash.setImageResource(R.drawable.selectoption);
                image_screen.setImageResource(R.drawable.selectoption_gry);
          
            }
        }else if (v==linearLayout_screen) {
           
            if (!sharedPreferences.getBoolean("boolean_screenlight", true)) {
                sharedPreferences.edit().putBoolean("boolean_screenlight", true).commit();
                image_flash.setImageResource(R.drawable.selectoption_gry);
                image_screen.setImageResource(R.drawable.selectoption);
              
            }
            
        }else if(v==linearLayout_info){
              // Confirming starts an email whose subject is the app name and whose body is the
              // device model and manufacturer joined by "===".
              new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.tishi))
                .setMessage(getResources().getString(R.string.flash_callback))
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    
                    sendEmail(LightSetting.this, "support@app.example",getString(com.lanbetra.light_plug_in.R.string.app_name), android.os.Build.MODEL+"==="+ FlashLight.getManufacturer()+"==");
                }
            }).show();  
        }
    }
    
    /**
     * Must run after iniData, which finds these views. It draws the same images onClick sets for
     * each stored value, so the screen opens matching the saved state.
     */
    public void setImage(){
        
        if (sharedPreferences.getBoolean("boolean_flashon", true)) {
            
            img_firsflash.setImageResource(R.drawable.button_on);
            
        }else{
            img_firsflash.setImageResource(R.drawable.button_off);
            
        }
        if (sharedPreferences.getBoolean("boolean_screenlight", true)) {
            image_flash.setImageResource(R.drawable.selectoption_gry);
            image_screen.setImageResource(R.drawable.selectoption);
        }else{
            image_flash.setImageResource(R.drawable.selectoption);
            image_screen.setImageResource(R.drawable.selectoption_gry);
        }
    }
    /**
     * Builds an ACTION_SEND intent with a one-element EXTRA_EMAIL array; FLAG_ACTIVITY_NEW_TASK
     * lets it start from a non-activity context. Any Throwable, for example when no app handles
     * the intent, is logged and dropped.
     */
    public static void sendEmail(Context context, String email, String subject, String content) {
        try {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setType("plain/text");
                i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                i.putExtra(android.content.Intent.EXTRA_TEXT, content);
                context.startActivity(i);
        } catch (Throwable e) {
            Log.d("", "sendEmail(): "+ e.getMessage());
        }
    }
    
}
