/*
 * Reads the app's icon and label from its ApplicationInfo through the PackageManager.
 */
package com.syrivio.xmutil;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class AppUtils {

    /**
     * The app's icon, as the Drawable that View.setBackground takes.
     */
    public static Drawable getBitmap(Context context) {
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }

    public static String getAppName(Context context) {
        // loadLabel returns a CharSequence that may carry styling; toString keeps only the text.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
