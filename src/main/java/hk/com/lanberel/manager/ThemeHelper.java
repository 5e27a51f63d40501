package hk.com.lanberel.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import hk.com.lanberel.ExtendedApplication;

/**
 * Colours, drawables and the Android theme of the theme the user chose (SettingManager's theme
 * setting: 10 and 12 in HK mode, 100 and 101 in CN mode). Themed drawables and styles are looked up
 * by name, the theme code appended ("plus_12"), falling back to the plain name, so a theme only
 * needs the resources it changes.
 */
public final class ThemeHelper {
    public static final ThemeHelper INSTANCE = new ThemeHelper();
    public static final ThemeHelper instance = INSTANCE;

    /** Main colour per theme: blue for 10, dark grey for 12, red for the CN themes. */
    private static final int MAIN_BLUE = Color.rgb(0x1F, 0x4E, 0x8C);
    private static final int MAIN_DARK = Color.rgb(0x33, 0x33, 0x33);
    private static final int MAIN_RED = Color.rgb(0xB7, 0x1C, 0x1C);

    private ThemeHelper() {
    }

    private static Context context() {
        return ExtendedApplication.appContext;
    }

    private int theme() {
        return SettingManager.INSTANCE.getThemeSetting();
    }

    /**
     * The Android style of the theme, named "theme_<code>"; the plain Holo light theme when the
     * app has no such style.
     */
    public int getActiveAndroidTheme() {
        Context context = context();
        int id = context.getResources().getIdentifier("theme_" + theme(), "style", context.getPackageName());
        return id != 0 ? id : android.R.style.Theme_Holo_Light_NoActionBar;
    }

    public int getMainColor() {
        int theme = theme();
        if (theme >= 100) {
            return MAIN_RED;
        }
        return theme == 12 ? MAIN_DARK : MAIN_BLUE;
    }

    public int getNavHeaderColor() {
        return getMainColor();
    }

    /** Background of the input controls (spinners, search fields). */
    public int getControlColor() {
        return theme() == 12 ? Color.rgb(0x55, 0x55, 0x55) : Color.rgb(0xEE, 0xEE, 0xEE);
    }

    public int getUpTextColour() {
        return SettingManager.INSTANCE.getUpDownColors(context())[0];
    }

    public int getDownTextColour() {
        return SettingManager.INSTANCE.getUpDownColors(context())[1];
    }

    /**
     * The drawable named name + "_" + theme code, else name; 0 when neither exists.
     */
    public int getThemedDrawableId(String name) {
        Context context = context();
        String pkg = context.getPackageName();
        int id = context.getResources().getIdentifier(name + "_" + theme(), "drawable", pkg);
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "drawable", pkg);
        }
        return id;
    }

    public Drawable getThemedDrawable(String name) {
        int id = getThemedDrawableId(name);
        return id != 0 ? context().getResources().getDrawable(id, null) : null;
    }

    /**
     * Gives the view a solid background in color (-1: the theme's main colour), with rounded
     * corners when rounded is set, and a darker shade while pressed when pressable is set.
     */
    public static void applyColorBackground(View view, boolean rounded, boolean pressable, int color) {
        if (view == null) {
            return;
        }
        int fill = color == -1 ? INSTANCE.getMainColor() : color;
        float radius = rounded ? 6f * view.getResources().getDisplayMetrics().density : 0f;
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(fill);
        normal.setCornerRadius(radius);
        if (!pressable) {
            view.setBackground(normal);
            return;
        }
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(darker(fill));
        pressed.setCornerRadius(radius);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, pressed);
        states.addState(new int[0], normal);
        view.setBackground(states);
    }

    private static int darker(int color) {
        return Color.argb(Color.alpha(color), Color.red(color) * 3 / 4, Color.green(color) * 3 / 4, Color.blue(color) * 3 / 4);
    }
}
