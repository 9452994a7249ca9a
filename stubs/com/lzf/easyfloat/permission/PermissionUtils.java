package com.lzf.easyfloat.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.lzf.easyfloat.interfaces.OnPermissionResult;

/**
 * Stand-in for EasyFloat's PermissionUtils (com.lzf.easyfloat): checks the overlay permission and
 * asks for it on the system's settings screen, answering once the user comes back.
 */
public class PermissionUtils {
    private static OnPermissionResult pendingResult;

    public static boolean checkPermission(Context context) {
        // Below API 23 this reports the permission as granted, where the library checks vendor ROM
        // settings.
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }

    public static void requestPermission(Activity activity, OnPermissionResult result) {
        pendingResult = result;
        activity.getFragmentManager().beginTransaction().add(new PermissionFragment(), "EasyFloatPermission")
                .commitAllowingStateLoss();
    }

    /** Opens the settings screen and hands its outcome to the pending result. */
    public static class PermissionFragment extends Fragment {
        private static final int REQUEST_CODE = 199;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getActivity().getPackageName())), REQUEST_CODE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CODE) {
                OnPermissionResult result = pendingResult;
                pendingResult = null;
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                if (result != null) {
                    result.permissionResult(checkPermission(getActivity()));
                }
            }
        }
    }
}
