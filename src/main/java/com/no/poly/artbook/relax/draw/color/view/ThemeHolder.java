package com.no.poly.artbook.relax.draw.color.view;

/**
 * The app's theme, as the pages share it.
 */
public class ThemeHolder {
}
