package com.no.poly.artbook.relax.draw.color.view;

/**
 * App-wide state shared by the pages.
 */
public class AppState {
    public static ThemeHolder theme = new ThemeHolder();
}
