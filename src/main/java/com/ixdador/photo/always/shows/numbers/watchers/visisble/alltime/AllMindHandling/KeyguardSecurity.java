/*
 * Reports whether the device has a secure lock screen and picks the check by API level. From API
 * 23 the keyguard service's isDeviceSecure decides. Below that, either an enabled pattern-lock
 * setting or the keyguard's own secure state is enough.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.AllMindHandling;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

public class KeyguardSecurity {

    public static boolean isDeviceSecured(Context context){
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
            // On API 23 and up, neither the pattern setting nor isKeyguardSecure is consulted.
            return isDeviceSecureApi23(context);
        }
        else {
            return hasPatternLock(context) || isKeyguardSecure(context);
        }
    }

    public static boolean isKeyguardSecure(Context context){

        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);


        return keyguardManager.isKeyguardSecure();
    }

    private static boolean hasPatternLock(Context context){
        ContentResolver contentResolver = context.getContentResolver();
        try {
            // This throws SettingNotFoundException when the value was never written, which counts
            // as no pattern. Any stored value other than 1 also counts as no pattern.
            int mode = Settings.Secure.getInt(contentResolver,Settings.Secure.LOCK_PATTERN_ENABLED);
            if (mode==1){
                return true;
            }
        }catch (Settings.SettingNotFoundException e){
            Log.i("iaminl",e.getMessage());
            return false;
        }

        return false;

    }

    /**
     * @param context The context.
     * @return True if device has a secure keyguard. Returns true for both PIN, PASS, and Pattern.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean isDeviceSecureApi23(Context context){
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        return keyguardManager.isDeviceSecure();
    }
}
