/*
 * Process-wide holder of the app's external pictures folder, with static helpers that filter a
 * folder's files by name suffix and show a short toast. init must run before getInstance, which
 * gives null until then. Each init call replaces the instance.
 */
package com.velsavex.corephoto.support;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageHelper {
    private static StorageHelper instance;
    private final File photoDir;

    private StorageHelper(Context context) {
        photoDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    // Called by the screens that use the photo folder, before getInstance
    public static void init(Context context) {
        instance = new StorageHelper(context.getApplicationContext());
    }

    public static StorageHelper getInstance() {
        return instance;
    }

    public File getPhotoDir() {
        // Creates the folder on every call if it is missing, so callers can write into it straight
        // away.
        photoDir.mkdirs();
        return photoDir;
    }

    public static List<File> listFiles(File dir, String suffix) {
        File[] all = dir.listFiles();
        // null means the folder can't be listed, which differs from an empty list for a folder
        // with no matches. With suffix ".jpg", a.jpg is kept and c.png is dropped.
        if (all == null) {
            return null;
        }
        List<File> files = new ArrayList<>();
        for (File f : all) {
            if (f.getName().endsWith(suffix)) {
                files.add(f);
            }
        }
        return files;
    }

    public static void showToast(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
