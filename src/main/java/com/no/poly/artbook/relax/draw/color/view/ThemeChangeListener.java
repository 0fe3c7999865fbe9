package com.no.poly.artbook.relax.draw.color.view;

/**
 * Told when the player picks another theme.
 */
public interface ThemeChangeListener {
    void updateThemeColors();

    int getThemeIndex();
}
