package com.no.poly.artbook.relax.draw.color.view;

/**
 * The app's theme, as the pages read it.
 */
public class ThemeHolder {
    public int getThemeIndex() {
        return PolySettings.getThemeIndex();
    }
}
