/*
 * Turns the device flashlight on or off through a platform service that is reached only by
 * reflection. The constructor looks up the service, wraps it in its interface and caches
 * setFlashlightEnabled, so each later enable call is one reflective call.
 */
package com.lanbetra.light_plug_in;

import android.os.IBinder;

import java.lang.reflect.Method;

/** The device's own flashlight service, where it has one; the constructor throws where there is none. */
public class MLight
{
    private Object svc;
    private Method setEnabled;

    public MLight() throws Exception {
        Object binder = Class.forName("android.os.ServiceManager")
                .getMethod("getService", String.class).invoke(null, "hardware");
        if (binder == null) {
            throw new Exception("no hardware service");
        }
        svc = Class.forName("android.os.IHardwareService$Stub")
                .getMethod("asInterface", IBinder.class).invoke(null, binder);
        setEnabled = svc.getClass().getMethod("setFlashlightEnabled", boolean.class);
    }

    public void enable(boolean on) {
        // Errors are printed, not rethrown, so a caller cannot tell whether the light actually
        // changed.
        try {
            setEnabled.invoke(svc, on);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
