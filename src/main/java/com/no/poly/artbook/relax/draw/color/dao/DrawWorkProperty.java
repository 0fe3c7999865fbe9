package com.no.poly.artbook.relax.draw.color.dao;

/**
 * The stored progress of one drawing: the JSON array of its completed indices.
 */
public class DrawWorkProperty {
    public String record;
    public String polyId;
    public String hash;

    public DrawWorkProperty(String record, String polyId, String hash) {
        this.record = record;
        this.polyId = polyId;
        this.hash = hash;
    }
}
