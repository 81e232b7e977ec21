/*
 * Stand-in for the LocalMessageManager library's LocalMessageManager
 * (eu.inloop.localmessagemanager): an in-process message bus that delivers on the main thread.
 */
package eu.inloop.localmessagemanager;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton bus. send posts the message to the main looper; it then goes to every listener added
 * at that moment.
 */
public final class LocalMessageManager {

    private static LocalMessageManager instance;

    private final List<LocalMessageCallback> listeners = new ArrayList<>();

    private LocalMessageManager() {
    }

    public static synchronized LocalMessageManager getInstance() {
        if (instance == null) {
            instance = new LocalMessageManager();
        }
        return instance;
    }

    public synchronized void addListener(LocalMessageCallback listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(LocalMessageCallback listener) {
        listeners.remove(listener);
    }

    /**
     * Delivers a LocalMessage of id and object to each listener's handleMessage from the main
     * looper.
     */
    public void send(int id, Object object) {
        final LocalMessage message = new LocalMessage(id, object);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<LocalMessageCallback> current;
                synchronized (LocalMessageManager.this) {
                    current = new ArrayList<>(listeners);
                }
                for (LocalMessageCallback listener : current) {
                    listener.handleMessage(message);
                }
            }
        });
    }
}
