package com.no.poly.artbook.relax.draw.color.view;

/**
 * The state of one video recording: its task, and whether the video file is complete.
 */
public class PolyRecordData {
    public volatile boolean finished;
    public RecordTask task;

    public static class RecordTask extends Thread {
        public volatile boolean cancelled;
    }
}
