package com.no.poly.artbook.relax.draw.color.view;

/**
 * The app's event bus: hands each event on to the default greenrobot EventBus.
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }
}
