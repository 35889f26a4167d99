/*
 * Static helpers shared across the app, kept in one place: a storage folder path, a frame list
 * address, a connectivity check, an interstitial ad loader, a no-internet dialog, and a storage
 * permission check and request. setup ties two of them together: when isOnline finds neither a
 * connected mobile nor a connected Wi-Fi network, the dialog is shown on the calling Activity. The
 * two public static strings are not final, so any class can reassign them.
 */
package com.telnoza.makarsankranti.photo.frame.a;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class FrameApplication extends Application {
    /**
     * Built once, when the class is first loaded, and it ends in a slash so a file name can be
     * appended directly.
     */
    public static String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Makar Sankranti Photo Frame/";
    public static String frameUrl = "http://www.frames.example/makarsankranti/getSankrantFrame.php";


    public static boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            // Mobile data is checked first, and a connected mobile network returns true without
            // looking at Wi-Fi.
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (netInfo != null) {
                if (netInfo.isConnected()) return true;
            }
            // Reached only when mobile is missing or not connected; the answer then rests on Wi-Fi
            // alone, and other network types are never checked.
            NetworkInfo netInfo2 = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (netInfo2 != null) {
                if (netInfo2.isConnected()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else
            return false;

    }

    public static void showInterstitialAd(Context context) {

        final InterstitialAd interstitialAd = new InterstitialAd(context);

        MobileAds.initialize(context,
                "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // The ad is shown as soon as it has loaded, so each call loads and shows a new
        // interstitial; only onAdLoaded is overridden, so a failed load shows nothing.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }
        });


    }

    public static void showNoInternetDialog(Context context) {
        AlertDialog alertDialog = new AlertDialog.Builder(
                context).create();

        // Setting Dialog Title
        alertDialog.setTitle("Internet Connection");

        // Setting Dialog Message
        alertDialog.setMessage("Please check your internet connection ..");

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            // The listener is empty, so pressing OK just dismisses the dialog, which AlertDialog
            // buttons do by default.
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    public static boolean hasStoragePermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestStoragePermission(Activity activity) {
        // Request code 1 is what onRequestPermissionsResult receives for this request.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * The calling screen loads its frames from the network, so being offline is reported at once.
     */
    public static void setup(Activity activity) {
        if (!isOnline(activity)) {
            showNoInternetDialog(activity);
        }
    }
}
