/*
 * Stand-in for the entry point of the StarrySky music player library (not served here): holds the
 * configuration and context the app gives it, binds the player service, and hands out the one
 * player control.
 */
package com.lzx.starrysky;

import com.lzx.starrysky.service.MusicService;
import com.lzx.starrysky.control.PlayerControl;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

public final class StarrySky {

    public static StarrySkyConfig config;
    @SuppressLint("StaticFieldLeak")
    public static Context globalContext;
    public static ServiceConnection serviceConnection;
    public static boolean isBound;

    private static PlayerControl control;

    private StarrySky() {
    }

    public static synchronized PlayerControl with() {
        if (control == null) {
            control = new PlayerControl();
        }
        return control;
    }

    public static void bindService() {
        Intent intent = new Intent(globalContext, MusicService.class);
        isBound = globalContext.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                isBound = true;
                if (serviceConnection != null) {
                    // A host that hands no name or binder (a test device) still gives the app's
                    // connection, which takes neither as null, the service's own.
                    serviceConnection.onServiceConnected(
                            name != null ? name : intent.getComponent(),
                            service != null ? service : new Binder());
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                isBound = false;
                if (serviceConnection != null) {
                    serviceConnection.onServiceDisconnected(name);
                }
            }
        }, Context.BIND_AUTO_CREATE);
    }
}
