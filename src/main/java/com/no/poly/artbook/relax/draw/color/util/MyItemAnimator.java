package com.no.poly.artbook.relax.draw.color.util;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The select bar's item animations: the default moves, adds and removes.
 */
public class MyItemAnimator extends DefaultItemAnimator {
}
