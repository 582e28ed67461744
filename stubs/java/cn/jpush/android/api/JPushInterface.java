// Stand-in for JPush's JPushInterface (cn.jpush.android:jpush): not served by Maven Central and it needs
// JPush's cloud and native library. Alias and tags are kept in the app's preferences; nothing is sent.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_stand_in";
    private static boolean debug;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    public static void init(Context context) {
        prefs(context).edit().putBoolean("inited", true).commit();
        if (debug) {
            Log.d(TAG, "init, alias=" + prefs(context).getString("alias", null));
        }
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).commit();
        if (debug) {
            Log.d(TAG, "setAlias #" + sequence + ": " + alias);
        }
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").commit();
        if (debug) {
            Log.d(TAG, "deleteAlias #" + sequence);
        }
    }

    /** Returns the stored alias (the real SDK reports it to its receiver). */
    public static String getAlias(Context context, int sequence) {
        String alias = prefs(context).getString("alias", null);
        if (debug) {
            Log.d(TAG, "getAlias #" + sequence + ": " + alias);
        }
        return alias;
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        prefs(context).edit().putStringSet("tags", new HashSet<>(tags)).commit();
        if (debug) {
            Log.d(TAG, "setTags #" + sequence + ": " + tags);
        }
    }

    public static void cleanTags(Context context, int sequence) {
        prefs(context).edit().remove("tags").commit();
        if (debug) {
            Log.d(TAG, "cleanTags #" + sequence);
        }
    }
}
