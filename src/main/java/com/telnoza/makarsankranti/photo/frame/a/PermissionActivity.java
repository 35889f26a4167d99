/*
 * Abstract base screen that asks for runtime permissions and calls the subclass's
 * onPermissionGranted only when every requested permission is granted. requestPermissionsSafely
 * either reports success at once, when all are already held, or starts the system request. The
 * system's answer then arrives in onRequestPermissionsResult, which makes the same all-granted
 * check. onCreate must run before requestPermissionsSafely, because the map it writes to is
 * created there.
 */
package com.telnoza.makarsankranti.photo.frame.a;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseIntArray;

public abstract class PermissionActivity extends AppCompatActivity {

    /**
     * Maps each request code to the resultId passed with it, written by requestPermissionsSafely.
     */
    private SparseIntArray permissionResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionResults = new SparseIntArray();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted permission reports 0, so a zero sum means all were granted
        int sum = 0;
        for (int result : grantResults) {
            sum = sum + result;
        }

        // An empty result array, which the system sends when the request is interrupted, would
        // also sum to zero, so the length check stops that case from counting as granted.
        if (grantResults.length > 0 && sum == 0) {
            onPermissionGranted(requestCode);
        }
    }

    /**
     * Receives the request code, from either the immediate path or the system's answer.
     */
    public abstract void onPermissionGranted(int resultCode);

    /**
     * Stores resultId under requestCode. It then either requests the permissions or, when the
     * summed ContextCompat.checkSelfPermission results are zero, calls onPermissionGranted at once.
     */
    public void requestPermissionsSafely(String[] permissions, int resultId, int requestCode) {
        permissionResults.put(requestCode, resultId);

        int sum = 0;
        boolean check = false;
        for (String result : permissions) {
            sum = sum + ContextCompat.checkSelfPermission(this, result);
            // Once any permission needs a rationale, check stays true for the rest of the loop.
            if (check || ActivityCompat.shouldShowRequestPermissionRationale(this, result)) {
                check = true;
            } else {
                check = false;
            }
        }
        // An empty permissions array leaves sum at 0 and goes straight to onPermissionGranted.
        if (sum != 0) {
            if (check){
                ActivityCompat.requestPermissions(this, permissions, requestCode);
            }else {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
            }
        }  else {
            onPermissionGranted(requestCode);
        }
    }
}
