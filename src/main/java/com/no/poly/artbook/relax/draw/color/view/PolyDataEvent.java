package com.no.poly.artbook.relax.draw.color.view;

/**
 * Tells subscribers that a drawing's stored data changed.
 */
public class PolyDataEvent {
    public final String action;
    public final String polyId;

    public PolyDataEvent(String action, String polyId) {
        this.action = action;
        this.polyId = polyId;
    }
}
