/*
 * Checks and requests Android runtime permissions for fine location, camera, and external storage
 * read and write. Each set…Permission method first asks checkPermission and does nothing if the
 * permission is already granted. The Activity forms for location, camera and write storage go
 * through shouldShowRationalDialog, which can show an allow/deny dialog before requestPermission
 * asks the system. The Fragment forms and the Activity read-storage form go straight to
 * requestPermission. The PERMISSION_REQUEST_* codes come back in the caller's
 * onRequestPermissionsResult, which tells the caller which request is answering.
 */
package com.ixvatro.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.ixvatro.R;
import com.ixvatro.listners.OnRationalDialog;

/**
 * Only silences lint API-level warnings; the Compat calls below are what let these methods run on
 * older releases.
 */
@TargetApi(Build.VERSION_CODES.M)
public class MDVPermissions {

    /**
     * Request codes must stay distinct from each other, because callers tell results apart by code
     * alone.
     */
    public static final int PERMISSION_REQUEST_LOCATION = 1;
    public static final int PERMISSION_REQUEST_CAMERA = 2;
    public static final int PERMISSION_REQUEST_WRITE_STORAGE = 3;
    public static final int PERMISSION_REQUEST_READ_STORAGE = 4;


    /**
     * These is…Set methods only query the current state; they never prompt the user.
     */
    public static boolean isLocationPermissionSet(Context context) {
        return checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean isCameraPermissionSet(Context context) {
        return checkPermission(context, Manifest.permission.CAMERA);
    }

    public static boolean isReadPermissionSet(Context context) {
        return checkPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean isWritePermissionSet(Context context) {
        return checkPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    public static void setLocationPermission(final Activity activity) {
        if (!checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // The callback runs either at once, when no rationale is needed, or later when the
            // user taps a dialog button.
            shouldShowRationalDialog(activity, activity.getString(R.string.custome_location_message), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new OnRationalDialog() {
                @Override
                public void onRationaleDialogResult(boolean isAllowed) {
                    if (isAllowed) {
                        requestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION, PERMISSION_REQUEST_LOCATION);
                    }
                }
            });
        }
    }

    /**
     * The Fragment form skips the rationale dialog, and the result goes to the fragment's own
     * onRequestPermissionsResult.
     */
    public static void setLocationPermission(Fragment fragment) {
        if (!checkPermission(fragment.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestPermission(fragment, Manifest.permission.ACCESS_FINE_LOCATION, PERMISSION_REQUEST_LOCATION);
        }
    }


    public static void setCameraPermission(final Activity activity) {
        if (!checkPermission(activity, Manifest.permission.CAMERA)) {
            Log.e("Checking :", "Camera");
            shouldShowRationalDialog(activity, activity.getString(R.string.custome_camera_message), new String[]{Manifest.permission.CAMERA}, new OnRationalDialog() {
                @Override
                public void onRationaleDialogResult(boolean isAllowed) {
                    if (isAllowed) {
                        requestPermission(activity, Manifest.permission.CAMERA, PERMISSION_REQUEST_CAMERA);
                    } else {

                        // On Deny, only a short toast is shown and no system request is made.
                        Toast.makeText(activity, "camera else", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    public static void setCameraPermission(Fragment fragment) {
        if (!checkPermission(fragment.getContext(), Manifest.permission.CAMERA)) {
            requestPermission(fragment, Manifest.permission.CAMERA, PERMISSION_REQUEST_CAMERA);
        }
    }


    public static void setWriteStoragePermission(final Activity activity) {
        if (!checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            shouldShowRationalDialog(activity, activity.getString(R.string.custome_storage_message), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new OnRationalDialog() {
                @Override
                public void onRationaleDialogResult(boolean isAllowed) {
                    if (isAllowed) {
                        requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSION_REQUEST_WRITE_STORAGE);
                    }
                }
            });
        }
    }


    public static void setWriteStoragePermission(Fragment fragment) {
        if (!checkPermission(fragment.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission(fragment, Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSION_REQUEST_WRITE_STORAGE);
        }
    }

    /**
     * Unlike the other Activity forms, read storage skips the rationale dialog.
     */
    public static void setReadStoragePermission(final Activity activity) {
        if (!checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE, PERMISSION_REQUEST_READ_STORAGE);
        }
    }


    public static void setReadStoragePermission(Fragment fragment) {
        if (!checkPermission(fragment.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestPermission(fragment, Manifest.permission.READ_EXTERNAL_STORAGE, PERMISSION_REQUEST_READ_STORAGE);
        }
    }

    /**
     * ContextCompat yields PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), and that number is
     * what gets logged.
     */
    private static boolean checkPermission(Context context, String permission) {

        int result = ContextCompat.checkSelfPermission(context, permission);
        Log.e("Permission :", "" + result);

        return result == PackageManager.PERMISSION_GRANTED;


    }



    /**
     * Both branches make the same single-permission request with the given code, so the rationale
     * check does not change what is asked.
     */
    private static void requestPermission(Activity activity, String permission, int code) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, code);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, code);
        }
    }

    /**
     * Fragment.requestPermissions routes the answer to this fragment, while the rationale query
     * uses its host activity from getActivity().
     */
    private static void requestPermission(Fragment fragment, String permission, int code) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(), permission)) {
            fragment.requestPermissions(new String[]{permission}, code);
        } else {
            fragment.requestPermissions(new String[]{permission}, code);
        }
    }


    /**
     * title is the text of the dialog's title, not a permission name. Without a rationale to show
     * (first request, or the user chose not to be asked again), the callback gets true at once.
     * Dismissing the dialog without a button leaves the callback uncalled.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void shouldShowRationalDialog(final Activity activity, String title, String[] permissions, @NonNull final OnRationalDialog onRationalDialog) {
        // Becomes true if any one of the permissions needs a rationale; an empty array leaves it
        // false, so the callback gets true at once.
        boolean shouldInform = false;

        for (String s : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, s)) {
                shouldInform = true;
                break;
            }
        }
        if (shouldInform) {
            // The dialog shows only a title and two buttons, with their labels taken from string
            // resources.
            final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onRationalDialog.onRationaleDialogResult(true);
                }
            }).setNegativeButton(R.string.deny, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onRationalDialog.onRationaleDialogResult(false);
                }
            }).create();

            dialog.show();

        } else {
            // Called synchronously, before this method returns, so the request follows with no
            // user step.
            onRationalDialog.onRationaleDialogResult(true);
        }
    }
}
