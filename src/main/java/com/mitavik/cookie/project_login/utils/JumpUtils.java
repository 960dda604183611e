/*
 * Static wrappers that start activities, open the dialer or a browser, and report the outcome as
 * SUCCESS or FAILED instead of throwing. The class-taking overloads set the target class on an
 * intent and pass it down to the three-argument methods for Context, Activity or Fragment. Those
 * three methods make the real platform call and catch its exceptions. call and openBrowser build
 * implicit intents and go through the same Context path.
 */
package com.mitavik.cookie.project_login.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

public final class JumpUtils {
    private JumpUtils() {
    }

    /**
     * Return codes of every start method: SUCCESS means the platform call returned without
     * throwing, FAILED means an exception was caught and printed.
     */
    public static final int SUCCESS = 0;
    public static final int FAILED = -1;

    public static int startActivity(Context context, Class<?> cls) {
        return startActivity(context, new Intent(), cls);
    }

    public static int startActivity(Context context, Intent intent, Class<?> cls) {
        // setClass changes the caller's intent and returns that same intent, so the extras already
        // on it are kept.
        return startActivity(context, intent.setClass(context, cls));
    }

    public static int startActivity(Context context, Intent intent) {
        // Any exception, including ActivityNotFoundException when no app handles an implicit
        // intent, becomes FAILED rather than reaching the caller.
        try {
            context.startActivity(intent);
            return SUCCESS;
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return FAILED;
    }

    public static int startActivityForResult(Activity activity, Class<?> cls, final int code) {
        return startActivityForResult(activity, new Intent(), cls, code);
    }

    public static int startActivityForResult(Activity activity, Intent intent, Class<?> cls, final int code) {
        return startActivityForResult(activity, intent.setClass(activity, cls), code);
    }

    public static int startActivityForResult(Activity activity, Intent intent, final int code) {
        try {
            // The code comes back to the activity's onActivityResult along with the result.
            activity.startActivityForResult(intent, code);
            return SUCCESS;
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return FAILED;
    }

    //Fragment can also getActivity().startActivityForResult().

    public static int startActivityForResult(Fragment fragment, Class<?> cls, final int code) {
        return startActivityForResult(fragment, new Intent(), cls, code);
    }

    public static int startActivityForResult(Fragment fragment, Intent intent, Class<?> cls, final int code) {
        // The target component is built from fragment.getContext(), the context of the activity
        // that hosts the fragment.
        return startActivityForResult(fragment, intent.setClass(fragment.getContext(), cls), code);
    }

    public static int startActivityForResult(Fragment fragment, Intent intent, final int code) {
        try {
            // Started through the fragment, so the result goes to the fragment's own
            // onActivityResult.
            fragment.startActivityForResult(intent, code);
            return SUCCESS;
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return FAILED;
    }

    // Opens the dialer with the given number
    public static int call(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer; the user still has to place the call. For example,
        // phone "123" gives the URI tel:123.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-Activity context, such as the Application, start the dialer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return startActivity(context, intent);
    }

    public static int openBrowser(Context context, String uri) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        // No NEW_TASK flag is set here, so a non-Activity context makes the platform throw, and
        // that becomes FAILED.
        return startActivity(context, intent);
    }

    // Switches the GPS provider on or off when its state differs from the requested one
    private static void openGPSSettings(Context context, boolean need) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        // Writes the setting only when the provider's current state differs from need.
        if (Settings.Secure.isLocationProviderEnabled(context.getContentResolver(), LocationManager.GPS_PROVIDER) != need) {
            Settings.Secure.setLocationProviderEnabled(context.getContentResolver(), LocationManager.GPS_PROVIDER, need);
        }
    }
}
