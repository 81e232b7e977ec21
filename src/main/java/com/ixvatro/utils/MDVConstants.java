/*
 * Holds the app's shared constants: result words, type and status codes, string identifiers such
 * as login and get_districts, and folder locations built from the primary external storage
 * directory. getExtSDCardPath tries a fixed list of mount points under /mnt for a removable card
 * that passes a write probe, and otherwise uses primary storage. isStorageAvailable reports
 * whether external storage is mounted for use.
 */
package com.ixvatro.utils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class MDVConstants {

    public static String RESULT_SUCCESS = "success";
    public static String RESULT_ERROR = "error";


    /**
     * Begins and ends with a slash, so it can be joined to a root path with no extra separator.
     */
    public static String FILE_DIR = "/.MDV/Resources/";



    public static int VACCINATION = 1;
    public static int SURVEY = 2;

    /**
     * Status codes are Strings, so compare them with equals, not ==.
     */
    public static String STATUS_BLACK = "1";
    public static String STATUS_YELLOW = "2";
    public static String STATUS_BLUE = "3";
    public static String STATUS_RED = "4";
    public static String STATUS_GREEN = "5";
    public static String OTHERS = "-1";

    private static final Pattern DIR_SEPORATOR = Pattern.compile("/");

    //App Folder Name
    public static final String appName = "MDVApp";
    public static final String inImageFolderName = "ReceivedImages";
    public static final String outImageFolderName = "SentImages";
    public static final String KMLFolderName = "KML";

    //App Directory
    public static final File dirFILE = new File(Environment.getExternalStorageDirectory() + File.separator + appName);

    public static final File inImageDirFILE = new File(Environment.getExternalStorageDirectory() + File.separator + appName
            + File.separator + inImageFolderName);
    public static final File outImageDirFILE = new File(Environment.getExternalStorageDirectory() + File.separator + appName
            + File.separator + outImageFolderName);


    /**
     * Has a trailing separator, giving <external>/MDVApp/, the same string as logpath below.
     */
    public static String mdvFolderPath = Environment.getExternalStorageDirectory() + File.separator + appName+ File.separator;
    /**
     * A relative fragment, "/MDVApp/" on Android, meant to be appended to some root path.
     */
    public static String mdvPath = File.separator+appName+ File.separator;
    public static String logpath = Environment.getExternalStorageDirectory() +mdvPath;

    /**
     * The first candidate under /mnt/ whose probe passes wins; one whose probe fails is passed
     * over. The result always ends in "/MDVApp/".
     */
    public static String getExtSDCardPath() {
        // Stays null unless a candidate passes the probe; null selects the primary storage
        // fallback below.
        String path = null;

        File sdCardFile = null;
        // Tried in list order; for example "extSdCard" becomes "/mnt/extSdCard".
        List<String> sdCardPossiblePath = Arrays.asList("external_sd", "ext_sd", "external", "extSdCard");

        for (String sdPath : sdCardPossiblePath) {
            File file = new File("/mnt/", sdPath);

            if (file.isDirectory() && file.canWrite()) {
                path = file.getAbsolutePath();

                // Probe that the card is really writable by creating a temporary directory
                String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());
                File testWritable = new File(path, "test_" + timeStamp);

                // mkdirs returns false if the folder already exists, so the second-resolution
                // timestamp keeps a leftover probe folder from causing a wrong rejection.
                if (testWritable.mkdirs()) {
                    // The delete result is not checked; the break keeps path set to this
                    // candidate.
                    testWritable.delete();
                    break;
                } else {
                    // Reset so a rejected candidate is not returned if every later candidate fails
                    // too.
                    path = null;
                }
            }
        }
        if (path != null) {
            sdCardFile = new File(path);
        } else {
            sdCardFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        }

        // For example "/mnt/extSdCard" plus mdvPath gives "/mnt/extSdCard/MDVApp/".
        return sdCardFile.getAbsolutePath() + mdvPath;
    }

    public static boolean isStorageAvailable() {
        // Only MEDIA_MOUNTED counts, so storage mounted read-only returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String LOGIN = "login";
    public static String FORGOT_PASSWORD = "forget_password";
    public static String GET_ASSIGNED_SURVEYS = "get_assigned_surveys";
    public static String ADD_SURVEY = "add_survey";
    public static String CHANGE_STATUS = "change_status";
    public static String GET_DISTRICTS = "get_districts";
    public static String GET_SUB_DISTRICTS = "get_sub_districts";
    public static String GET_ALL_SETTLEMENTS = "get_all_settlements";
    public static String GET_ASSIGNED_SETTLEMENTS = "get_assigned_settlements";
    public static String ADD_OUTER_SETTLEMENTS = "add_outer_settlement";

    public static String ADD_VACCINATION = "add_vaccination";
    public static String GET_PROFILE = "get_profile";
    /**
     * The string value differs from the field name, so match on the constant.
     */
    public static String SYNC_PLACES = "sync_state_country_dist";
    public static String LOGOUT = "logout";
    public static String GET_NOTIFICATIONS = "get_notifications";
    public static String SUBMIT_SURVEY = "submit_survey";


    /**
     * Notification type codes, kept as Strings like the status codes above.
     */
    public static final String NOTIFICATION_VACCINATION = "1";
    public static final String NOTIFICATION_SURVEY = "3";
    public static final String NOTIFICATION_INCOMPLETE = "5";
}
