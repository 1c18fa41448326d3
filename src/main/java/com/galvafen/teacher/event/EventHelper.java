/*
 * Wraps the default EventBus. post packs a tag and optional data into an EventMessage, and objects
 * registered here receive it through their subscriber methods. Each register call needs a matching
 * unregister.
 */
package com.galvafen.teacher.event;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

public class EventHelper {
    /**
     * Posts the tag with null data.
     */
    public static void post(String message) {
        post(message, null);
    }

    
    public static void post(String message, Object data) {
        EventMessage eventMessage = new EventMessage(message, data);
        EventBus.getDefault().post(eventMessage);
    }

    
    public static void register(@NonNull Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    
    public static void unregister(@NonNull Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
