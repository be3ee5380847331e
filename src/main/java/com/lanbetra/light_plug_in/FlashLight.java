/*
 * Works the device flash as a torch with one button, driving both the Camera API in torch mode and
 * an MLight object. The on/off state lives in light_off and is mirrored to the "isLight"
 * preference. onCreate may switch the light on at once; opening settings, leaving the app and
 * onDestroy all call release and reset the button. Back from settings, the activity either hands
 * over to ScreenLight and finishes, or relights if "isLight" was still true. The Camera is a
 * static field, so release always closes the one instance any path opened.
 */
package com.lanbetra.light_plug_in;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.IOException;
import java.util.List;

@SuppressLint("NewApi")
public class FlashLight extends Activity {
    /**
     * True while the light is off. MakeFlashLight branches on it, and the delayed switch-on task
     * checks it again before opening anything.
     */
    private boolean light_off = true;
    private ImageView imageView,img_setting;
    private MLight li;
    int sysVersion;    
    /**
     * Opened by OnFlash only when null; release closes it and sets it back to null.
     */
    private static Camera camera;
    private SurfaceHolder holder;
    private ImageView image_flash;
    SharedPreferences sharedPreferences;
    private static String manufacturer;
    

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // The API level arrives as a string, e.g. "19", which is parsed to 19.
        sysVersion=Integer.parseInt(Build.VERSION.SDK); 
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉窗口标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置窗口一直亮着
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
        setContentView(R.layout.activity_main);
        sharedPreferences=this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
       
        iniData();
       
        // If construction throws, li stays null: release skips it, and MotoFlash's catch absorbs
        // the failed call.
        try
        {
            li = new MLight();
        } catch (Exception e) {
            e.printStackTrace();
        }
      // The default is true, so with nothing saved the light comes on at launch.
      if (sharedPreferences.getBoolean("boolean_flashon", true)) { 
          MakeFlashLight();
       }
    }
    @Override
    protected void onStart() {
    	super.onStart();
    	// pull looks up adlayout_fl, so it depends on setContentView having run in onCreate.
    	if(!PreferenceHelper.isPro(this))
        {
    		AdHelper.getInstance(this).pull();
        }
    }
   

    public void iniData()
    {
        img_setting=findViewById(R.id.img_setting);
        img_setting.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // Frees the camera before settings open but leaves "isLight" as it was;
                // onActivityResult reads that flag to decide whether to relight.
                Intent intent=new Intent(FlashLight.this,LightSetting.class);
                startActivityForResult(intent, 0);
                release();
                light_off = true;
                imageView.setSelected(false);
                image_flash.setImageResource(R.drawable.flash_off);
           }
        });
        
        imageView = findViewById(R.id.image_flash_btn);
        image_flash=findViewById(R.id.image_flash);
        imageView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                MakeFlashLight();
            }
        });
        
    }
    
    /**
     * Turns the light off when the user leaves, for example with Home, but leaves "isLight" set,
     * unlike onDestroy.
     */
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        release();
        light_off = true;
        imageView.setSelected(false);
        image_flash.setImageResource(R.drawable.flash_off);
      };

    /**
     * Switching on updates the button at once, sets light_off to false, saves "isLight", and
     * starts the hardware only after 200 ms; switching off releases immediately. For example, taps
     * at 0 ms and 100 ms set light_off back to true, so the task at 200 ms returns without opening
     * the camera.
     */
    public void MakeFlashLight(){
        if (light_off) {
            imageView.setSelected(true);
            image_flash.setImageResource(R.drawable.flash_on);
            new Handler().postDelayed(new Runnable()
            {
                
                @Override
                public void run()
                {
                    if (light_off) return; // turned off, or released, within the delay
                    MotoFlash();
                    OnFlash();
                }
            }, 200);
            
            light_off = false;
            // commit writes synchronously, so the value is stored before settings or another
            // activity reads it.
            sharedPreferences.edit().putBoolean("isLight", true).commit();
        } else {
            imageView.setSelected(false);
            image_flash.setImageResource(R.drawable.flash_off);
            release();
            light_off = true;
            sharedPreferences.edit().putBoolean("isLight", false).commit();
        }
    }
    
    public void MotoFlash()
    {
        try
        {
            li.enable(true);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Runs only when no camera is open. It takes the first listed preview frame rate and size,
     * leaves torch mode as the final flash mode, and starts a preview onto a new Preview holder.
     * On Honeycomb and later it then also sets a SurfaceTexture with texture name 0. Any
     * exception, such as the camera already being in use, reaches the outer catch.
     */
    public void OnFlash(){
       
        try {
        if (camera == null ) {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
             List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            parameters.setPreviewFrameRate(parameters.getSupportedPreviewFrameRates().get(0));
            parameters.setPreviewSize(sizes.get(0).width, sizes.get(0).height); 
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);//开启
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            
            camera.setParameters(parameters);
            camera.setPreviewDisplay(new Preview(this).getHolder());
            camera.startPreview();
            
            try
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                    camera.setPreviewTexture(new SurfaceTexture(0));
                }
            } catch (IOException e1)
            {
                e1.printStackTrace();
            }
            
            // The focus result is ignored.
            camera.autoFocus(new Camera.AutoFocusCallback()
            {
                
                @Override
                public void onAutoFocus(boolean success, Camera camera)
                {
                    
                }
            });
         }
        } catch (Exception e) {
            if (li == null) MakeFlashLight(); // nothing lit: show the light off again
        }
        
    }
    
    /**
     * Reads Build.MANUFACTURER by reflection, turning null into an empty string. If the lookup
     * throws, it returns the value stored by an earlier call, or null if there was none.
     */
    public static String getManufacturer() {
        try {
            manufacturer = (String) Build.class.getField("MANUFACTURER").get(null);
            if (manufacturer == null) {
                manufacturer= "";
            }
        } catch (Exception e) {
        }
       return manufacturer;
   }
   
    /**
     * The constructor stores its holder in the activity's holder field and registers itself as the
     * holder's callback; every callback body is empty.
     */
    class Preview extends SurfaceView implements SurfaceHolder.Callback,Runnable{
        public Preview(Context context){
            super(context);
            holder=getHolder();
            holder.addCallback(this);     
        }
        @Override
        public void run()
        {
            
        }

        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                int height)
        {
           
        }
      
      
        public void surfaceCreated(SurfaceHolder holder)
        {

        }

        
        public void surfaceDestroyed(SurfaceHolder holder)
        {

        }
            }
   
   
    /**
     * Also clears "isLight" so a fresh launch does not see the light as on, and destroys the
     * shared ad view.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        release();
        light_off = true;
        imageView.setSelected(false);
        image_flash.setImageResource(R.drawable.flash_off);
        sharedPreferences.edit().putBoolean("isLight", false).commit();
        AdHelper.getInstance(this).destory();
        
    }
    
    /**
     * Each step is skipped when its object is null, so calling this with nothing open does
     * nothing. The camera is set to flash off before release, and the field is cleared so the next
     * OnFlash opens a fresh one.
     */
    public void release()
    {
        if (li != null){
            li.enable(false);
        }
        if (camera != null){
            camera.stopPreview();
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);//关闭              
            camera.setParameters(parameters);    
            camera.release();             
            camera = null;
        }
        
    }
    
    

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("requestcode", requestCode+"=====");
        // Request code 0 is the one used when opening LightSetting. Screen mode (default true)
        // starts ScreenLight and finishes; flash mode relights only if "isLight" was true when
        // settings opened.
        if(requestCode==0){
            
            Log.i("Sharepreference", sharedPreferences.getBoolean("boolean_screenlight", true)+"=====");
            if (sharedPreferences.getBoolean("boolean_screenlight", true)) {
               
                Intent intent=new Intent(FlashLight.this, ScreenLight.class);
                startActivity(intent);
                finish();
            }
            else{
                Log.i("sharedPreferences.getBoolean",sharedPreferences.getBoolean("isLight", false)+"");
              if (sharedPreferences.getBoolean("isLight", false)) {
                MakeFlashLight ();
            }
        }}
    }
    
    
    

}
