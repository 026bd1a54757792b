package com.samsung.android.sdk.pen.util;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The fonts Android has: display names, and the family names kept in the text settings.
 */
public class SpenFont {
    private static final String[] FAMILIES = {"sans-serif", "serif", "monospace"};

    public static ArrayList<String> getFontList() {
        return new ArrayList<String>(Arrays.asList("Sans serif", "Serif", "Monospace"));
    }

    public static Typeface getTypeFace(int index) {
        return Typeface.create(FAMILIES[index], Typeface.NORMAL);
    }

    public static String getFontName(int index) {
        return FAMILIES[index];
    }
}
