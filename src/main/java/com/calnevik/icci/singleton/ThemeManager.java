/*
 * Maps the id of the selected color theme to a background drawable, a no-action-bar style and a
 * primary color. The id is one static value shared by the whole process, ORANGE by default, and
 * setAppThemeId changes it. Ids outside the defined constants fall back to the green resources.
 * CUSTOM uses the red resources.
 */
package com.calnevik.icci.singleton;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.calnevik.icci.R;

public class ThemeManager {
    /**
     * This is the single source for every getter below. Nothing in this class saves it, so it
     * returns to ORANGE when the process restarts.
     */
    private static int appThemeId = ThemeManager.ORANGE;

    public static final int GREEN = 1;
    public static final int BLUE = 2;
    public static final int RED = 3;
    public static final int ORANGE = 4;
    public static final int GREY  = 5;
    public static final int PURPLE  = 6;
    public static final int DARKBLUE  = 7;
    public static final int CUSTOM = 8;

    public ThemeManager() {
    }


    /**
     * The id is stored without checks. An unknown value such as 0 or 9 makes each getter return
     * its green fallback.
     */
    public static void setAppThemeId(int appThemeId) {
        ThemeManager.appThemeId = appThemeId;
    }

    public static int getBackgroundResId() {
        switch (appThemeId) {
            case RED:
                return R.drawable.bg_3;
            case ORANGE:
                return R.drawable.bg_4;
            case GREEN:
                return R.drawable.bg_1;
            case BLUE:
                return R.drawable.bg_2;
            case GREY:
                return R.drawable.bg_5;
            case PURPLE:
                return R.drawable.bg_6;
            case DARKBLUE:
                return R.drawable.bg_7;
            case CUSTOM:
                return R.drawable.bg_3;
        }

        return R.drawable.bg_1;
    }

    /**
     * Resolves the color resource chosen for the current theme into a packed ARGB int for the
     * given context.
     */
    public static int getPrimaryColor(Context c) {
        return ContextCompat.getColor(c, getPrimaryColorRes(c));
    }

    public static int getNoActionBarTheme() {
        switch (appThemeId) {
            case RED:
                return R.style.AppTheme_NoActionBar_Red;
            case ORANGE:
                return R.style.AppTheme_NoActionBar_Orange;
            case GREEN:
                return R.style.AppTheme_NoActionBar_Green;
            case BLUE:
                // BLUE maps to the Cyan style and color, while DARKBLUE maps to the Blue ones.
                return R.style.AppTheme_NoActionBar_Cyan;
            case GREY:
                return R.style.AppTheme_NoActionBar_Grey;
            case PURPLE:
                return R.style.AppTheme_NoActionBar_Magenta;
            case DARKBLUE:
                return R.style.AppTheme_NoActionBar_Blue;
            case CUSTOM:
                return R.style.AppTheme_NoActionBar_Red;
        }

        return R.style.AppTheme_NoActionBar_Green;
    }

    public static int getPrimaryColorRes(Context c) {
        switch (appThemeId) {
            case RED:
                return R.color.red;
            case ORANGE:
                return R.color.orange;
            case GREEN:
                return R.color.green;
            case BLUE:
                return R.color.cyan;
            case GREY:
                return R.color.grey;
            case PURPLE:
                return R.color.magenta;
            case DARKBLUE:
                return R.color.blue;
            case CUSTOM:
                return R.color.red;
        }

        return R.color.green;
    }
}
