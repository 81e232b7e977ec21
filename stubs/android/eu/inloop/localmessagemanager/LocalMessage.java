/*
 * Stand-in for the LocalMessageManager library's LocalMessage (eu.inloop.localmessagemanager):
 * one message on the in-process message bus.
 */
package eu.inloop.localmessagemanager;

/**
 * Message id and the object sent with it.
 */
public final class LocalMessage {

    private final int id;
    private final Object object;

    LocalMessage(int id, Object object) {
        this.id = id;
        this.object = object;
    }

    public int getId() {
        return id;
    }

    public Object getObject() {
        return object;
    }
}
