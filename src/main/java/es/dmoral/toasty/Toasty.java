/*
 * Builds toasts in code rather than from a layout: a rounded, colour-filled horizontal bar holding
 * an optional icon and white text. Each public method fixes a colour and, for the typed variants,
 * a stock Android icon when withIcon is true, then delegates to custom. The toasts are returned
 * unshown, so the caller must call show(). Because gravty is static, a value set once applies to
 * every toast built after it.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The project's modified copy of Toasty (GrenderG): coloured toasts with an optional icon, shown at
 * {@link #gravty} when one is set.
 */
public class Toasty {

    private static final int NORMAL_COLOR = Color.parseColor("#353A3E");
    private static final int SUCCESS_COLOR = Color.parseColor("#388E3C");
    private static final int ERROR_COLOR = Color.parseColor("#D32F2F");
    private static final int INFO_COLOR = Color.parseColor("#3F51B5");
    private static final int WARNING_COLOR = Color.parseColor("#FFA900");

    /** Gravity of every toast; -1 keeps the system's position. */
    public static int gravty = -1;

    /**
     * The duration is passed through as given, normally Toast.LENGTH_SHORT or LENGTH_LONG.
     */
    public static Toast normal(Context context, CharSequence message, int duration) {
        return custom(context, message, null, NORMAL_COLOR, duration);
    }

    /**
     * This overload always uses the neutral colour and LENGTH_SHORT.
     */
    public static Toast normal(Context context, CharSequence message, Drawable icon) {
        return custom(context, message, icon, NORMAL_COLOR, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, icon(context, withIcon, android.R.drawable.checkbox_on_background), SUCCESS_COLOR, duration);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, icon(context, withIcon, android.R.drawable.ic_delete), ERROR_COLOR, duration);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, icon(context, withIcon, android.R.drawable.ic_dialog_info), INFO_COLOR, duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, icon(context, withIcon, android.R.drawable.ic_dialog_alert), WARNING_COLOR, duration);
    }

    /**
     * Returns null when no icon is wanted, which custom treats as text only.
     */
    private static Drawable icon(Context context, boolean withIcon, int res) {
        return withIcon ? context.getResources().getDrawable(res) : null;
    }

    private static Toast custom(Context context, CharSequence message, Drawable icon, int tintColor, int duration) {
        // Sizes are given in dp and converted to pixels. At density 2.0 the padding is 24 px on
        // the sides and 12 px top and bottom, the corners are 48 px, and the icon is 48 by 48.
        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates: at density 1.5, pad is 18 and its half is 9.
        int pad = (int) (12 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(tintColor);
        background.setCornerRadius(24 * density);
        layout.setBackground(background);

        // No ImageView is added for a null icon, so the bar holds only the text.
        if (icon != null) {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(icon);
            int size = (int) (24 * density);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // The gap between the icon and the text is half the side padding.
            lp.rightMargin = pad / 2;
            layout.addView(iconView, lp);
        }

        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        // The single-argument setTextSize uses sp units, so it follows the user's font scale.
        text.setTextSize(16);
        layout.addView(text);

        // The toast is built with setView instead of makeText, so the custom layout replaces the
        // system's own toast look.
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(duration);
        // -1 means no override, so the system position is kept; otherwise the toast goes to gravty
        // with zero offsets.
        if (gravty != -1) {
            toast.setGravity(gravty, 0, 0);
        }
        return toast;
    }
}
