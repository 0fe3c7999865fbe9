package com.no.poly.artbook.relax.draw.color.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * One numbered piece of a drawing: its polygons and their colours, in the drawing's coordinates.
 */
public class PolySelectItem {
    /**
     * 1-based number of the piece.
     */
    public int id;
    /**
     * Slot of the item in the select bar.
     */
    public int position;
    public float width, height;
    public boolean done;
    public final float[][] polygons;
    public final int[] colors;
    public final RectF bounds = new RectF();

    public PolySelectItem(int id, float[][] polygons, int[] colors) {
        this.id = id;
        this.position = id - 1;
        this.polygons = polygons;
        this.colors = colors;
        bounds.set(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
        for (float[] p : polygons) {
            for (int i = 0; i < p.length; i += 2) {
                bounds.union(p[i], p[i + 1]);
            }
        }
        width = bounds.width();
        height = bounds.height();
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public Path pathOf(int polygon) {
        float[] p = polygons[polygon];
        Path path = new Path();
        path.moveTo(p[0], p[1]);
        for (int i = 2; i < p.length; i += 2) {
            path.lineTo(p[i], p[i + 1]);
        }
        path.close();
        return path;
    }

    /**
     * Draws every polygon, in its own colour at the paint's alpha when colored, else in the
     * paint's colour.
     */
    public void draw(Canvas canvas, Paint paint, boolean colored) {
        int alpha = paint.getAlpha();
        for (int i = 0; i < polygons.length; i++) {
            if (colored) {
                paint.setColor(colors[i]);
                paint.setAlpha(alpha);
            }
            canvas.drawPath(pathOf(i), paint);
        }
        paint.setAlpha(alpha);
    }

    /**
     * Whether a point in the drawing's coordinates lies inside one of the polygons (even-odd rule).
     */
    public boolean contains(float x, float y) {
        for (float[] p : polygons) {
            boolean in = false;
            for (int i = 0, j = p.length - 2; i < p.length; j = i, i += 2) {
                if ((p[i + 1] > y) != (p[j + 1] > y)
                        && x < (p[j] - p[i]) * (y - p[i + 1]) / (p[j + 1] - p[i + 1]) + p[i]) {
                    in = !in;
                }
            }
            if (in) {
                return true;
            }
        }
        return false;
    }
}
