/*
 * Stand-in for the LocalMessageManager library's LocalMessageCallback
 * (eu.inloop.localmessagemanager): a listener on the in-process message bus.
 */
package eu.inloop.localmessagemanager;

/**
 * Gets every message sent while it is added, on the main thread.
 */
public interface LocalMessageCallback {

    void handleMessage(LocalMessage localMessage);
}
