/*
 * Shows styled toasts through Toasty, using a context and a debug flag that init stores in static
 * fields; init must run before any other method, because every one of them reads the stored
 * context.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class MyToast {

    private static Context context;
    private static boolean isDebug;

    /**
     * Passing false for needShowInCenter leaves Toasty's gravity as it already was rather than
     * resetting it.
     */
    public static void init(Context context, boolean isDebug, boolean needShowInCenter) {
        MyToast.context = context;
        MyToast.isDebug = isDebug;
        if (needShowInCenter) {
            Toasty.gravty = Gravity.CENTER;
        }
    }

    public static void success(CharSequence msg) {
        // A duration of 0 equals Toast.LENGTH_SHORT, and the other helpers pass the same value.
        Toast toast = Toasty.success(context, msg, 0, true);
        toast.show();
    }


    public static void error(CharSequence msg) {
        Toast toast = Toasty.error(context, msg, 0, true);
        toast.show();
    }

    public static void info(CharSequence msg) {
        Toast toast = Toasty.info(context, msg, 0, true);
        toast.show();
    }

    public static void warn(CharSequence msg) {
        Toast toast = Toasty.warning(context, msg, 0, true);
        toast.show();
    }


    public static void show(CharSequence msg) {
        Toast toast = Toasty.normal(context, msg, 0);
        toast.show();
    }

    public static void show(CharSequence msg, int res) {
        // res must be a drawable resource id, resolved through the stored context's resources.
        Toast toast = Toasty.normal(context, msg, context.getResources().getDrawable(res));
        toast.show();
    }

    public static void debug(CharSequence msg) {
        // When init received false, debug messages are dropped silently.
        if (isDebug) {
            show(msg);
        }
    }
}
