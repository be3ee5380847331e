/*
 * Launch entry with no layout: it opens ScreenLight or FlashLight according to
 * "boolean_screenlight" (default true) and finishes. When the app is not pro, it then broadcasts
 * the "com.pro.provider" action, whose reply ProReceiver handles. isEnabled returns true only when
 * calling isReg on svc by reflection yields Boolean true.
 */
package com.lanbetra.light_plug_in;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class MainActivity extends Activity
{
    private Object svc;
    Method isReg;
    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉窗口标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置窗口一直亮着
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
        sharedPreferences=this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
        CheckLight();
        checkPro();
    }

    
    /**
     * finish was already requested in CheckLight, but the activity lives until onCreate returns,
     * so the broadcast is still sent.
     */
    public void checkPro() {
        if(!PreferenceHelper.isPro(this)){
            Intent it = new Intent("com.pro.provider");
            sendBroadcast(it);
        }
        
    }

    
    /**
     * Any exception from the reflective call, including a null field or result, leaves the answer
     * false.
     */
    public boolean isEnabled() {
        boolean enabled = false;
        try {
            Object b = isReg.invoke(svc);
            if (b.equals(true)) enabled = true;
        } catch (Exception e) {
        }
        return enabled;
    }
    
    public void CheckLight(){
        if (sharedPreferences.getBoolean("boolean_screenlight", true)) {
            Intent intent=new Intent(this, ScreenLight.class);
            startActivity(intent);
            finish();
        }else{
            Intent intent=new Intent(this, FlashLight.class);
            startActivity(intent);          
            finish();
        }
    }
    
   
}
