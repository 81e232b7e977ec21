package com.ixvatro.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ixvatro.MDVActLogin;
import com.ixvatro.R;
import com.ixvatro.custom.MDVLodingDialog;
import com.ixvatro.polygon.Runner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Static helpers shared by the screens: network and GPS state, toasts, the loading dialog,
 * activity transitions, hashing, dates and the locally stored KML files.
 */
public class MDVUtils {

    /**
     * The one loading dialog; showProgressBar replaces it and hideProgressBar clears it.
     */
    private static MDVLodingDialog progressDialog;

    private static final int CONNECT_TIMEOUT_MS = 30000;
    private static final int READ_TIMEOUT_MS = 60000;

    /**
     * True when there is an active network and it is connected.
     */
    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the loading dialog over the given activity context. A dialog still showing is dismissed
     * first, since it cannot be cancelled by the user. The message is not shown; the dialog has
     * only its animated image.
     */
    public static void showProgressBar(Context context, String message) {
        hideProgressBar();
        progressDialog = new MDVLodingDialog(context);
        progressDialog.show();
    }

    public static void hideProgressBar() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Opens the login screen as a new task, clearing every screen of the old one. Callers have
     * already cleared the stored session.
     */
    public static void autoLogout(Context context) {
        Intent intent = new Intent(context, MDVActLogin.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Transition for a screen just started: it comes in from the right, the old one leaves left.
     * The context must be the activity that started it.
     */
    public static void startFromRightToLeft(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }
    }

    /**
     * Transition for a screen just finished: it leaves to the right, the one below comes in from
     * the left. Called after finish().
     */
    public static void finishFromLeftToRight(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
    }

    /**
     * Fade transition, called after finish() when the app is left.
     */
    public static void finishByAlpha(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Hides the soft keyboard from the view that has the focus, if any.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * SHA-1 of the UTF-8 bytes as 40 lower-case hex digits, as the server expects passwords.
     */
    public static String stringToSHA1(String text) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            byte[] digest = messageDigest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Width of the display in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isGPSEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Alert with a title, a message and one button that closes it.
     */
    public static void showDialog(Context context, String title, String message, String button) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Date of a time in milliseconds in the device's time zone, e.g. "14 Jul 2017".
     */
    public static String getDateFromTimeStamp(long timeInMillis) {
        return new SimpleDateFormat("dd MMM yyyy").format(new Date(timeInMillis));
    }

    /**
     * Time of day of a time in milliseconds in the device's time zone, e.g. "02:40 AM".
     */
    public static String getTimeFromTimeStamp(long timeInMillis) {
        return new SimpleDateFormat("hh:mm a").format(new Date(timeInMillis));
    }

    /**
     * Opens the named file in MDVApp/KML, or returns null when it is missing.
     */
    public static InputStream getKMLFileInputStream(Context context, String fileName) {
        File file = new File(MDVConstants.mdvFolderPath + "KML", fileName);
        if (!file.exists()) {
            return null;
        }
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Downloads fileUrl with a GET into MDVApp/KML under fileName. Returns true only when the server
     * answered 200 and the whole body was saved. The body is written beside the file first and then
     * put in its place, so a screen reading the file meanwhile never sees half of it. Blocking, so
     * it must run off the main thread.
     */
    public static boolean downloadFile(Context context, String fileUrl, String fileName) {
        File dir = new File(MDVConstants.mdvFolderPath + "KML");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        File part = new File(dir, fileName + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(fileUrl).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream inputStream = connection.getInputStream();
            OutputStream outputStream = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
            } finally {
                outputStream.close();
                inputStream.close();
            }
            return part.renameTo(file);
        } catch (IOException e) {
            e.printStackTrace();
            part.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Whether the fix, given as decimal strings, lies inside the polygon whose vertices are the
     * parallel latList and longList.
     */
    public static boolean isLocationInSideKML(Context context, String latitude, String longitude,
                                              ArrayList<Double> latList, ArrayList<Double> longList) {
        return Runner.coordinate_is_inside_polygon(Double.parseDouble(latitude), Double.parseDouble(longitude), latList, longList);
    }
}
