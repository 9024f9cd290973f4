package photo.editor.effect.fightphotoeditor.Utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

/**
 * App-wide helpers that the screens share: the network check, the cache clean-up each screen runs
 * when it is destroyed, and the flag that tells the share screen where it was opened from.
 */
public class ContextUtils {

    /**
     * Set by CreationAdapter when a creation is opened, read and cleared by ShareActivity.
     */
    public static boolean fromCreation = false;

    /**
     * False when there is no active network, or when the network is not yet connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Frees what the app keeps in its cache folders.
     */
    public static void release(Context context) {
        deleteContents(context.getCacheDir());
        // getExternalCacheDir can return null when external storage is unavailable; deleteContents
        // accepts null.
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        // listFiles gives null for a plain file or on an I/O error, which ends the recursion at
        // files.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            // Children go first because File.delete fails on a non-empty folder. The cache folders
            // themselves stay.
            deleteContents(file);
            file.delete();
        }
    }
}
