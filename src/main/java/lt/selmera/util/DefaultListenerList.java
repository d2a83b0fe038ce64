package lt.selmera.util;

import java.io.Serializable;
import java.lang.reflect.Array;

public class DefaultListenerList implements Serializable {

    private int size;
    private Object[] listeners;
    private volatile Object[] snapshot;
    private Class componentType;

    /**
     * Creates a new listener list backed by the given array.
     *
     * @param array a typed array of listeners.
     */
    public DefaultListenerList(Object[] array) {
        if (array == null) throw new IllegalArgumentException(DefaultListenerList.decodeString(""));

        snapshot = null;
        componentType = array.getClass().getComponentType();
        listeners = array;
    }

    /**
     * Add the specified listener to the list.
     *
     * @param listener listener to be added to the list.
     */
    public final synchronized void addListener(Object listener) {
        if (size >= listeners.length) {
            Object[] newListeners = new Object[size + 10];
            System.arraycopy(listeners, 0, newListeners, 0, size);
            listeners = newListeners;
        }

        listeners[size++] = listener;
        snapshot = null;
    }

    /**
     * Remove the last occurrence of the specified listener from the list (listeners are compared by identity).
     *
     * @param listener listener to be removed from the list.
     */
    public final synchronized  void removeListener(Object listener) {
        for (int i = size; --i >= 0;) {
            if (listeners[i] == listener) {
                Object[] newListeners = listeners.length - size > 30 ? new Object[size - 1] : listeners;

                System.arraycopy(listeners, 0, newListeners, 0, i);
                System.arraycopy(listeners, i + 1, newListeners, i, --size - i);
                listeners[size] = null;

                listeners = newListeners;
                snapshot = null;
                return;
            }
        }
    }

    /**
     * Get all listeners in the list.
     *
     * @return the list of listeners.
     */
    public final Object getListeners() {
        Object[] result = snapshot;
        if (result == null) {
            synchronized (this) {
                result = snapshot;
                if (result == null) {
                    result = (Object[]) Array.newInstance(componentType, size);
                    System.arraycopy(listeners, 0, result, 0, size);
                    snapshot = result;
                }
            }
        }

        return result;
    }

    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        boolean checkEnd = true;
        char[] buffer = chars;

        int i = 0;
        while (true) {
            if (checkEnd) {
                if (i >= length) {
                    // done decoding
                    return new String(chars);
                }
                checkEnd = false;
                continue;
            }

            // XOR each character with a key cycling over five values
            int key;
            switch (i % 5) {
                case 0: key = 24; break;
                case 1: key = 75; break;
                case 2: key = 108; break;
                case 3: key = 46; break;
                default: key = 123; break;
            }
            buffer[i] = (char) (buffer[i] ^ (char) key);
            i++;

            if (length != 0) {
                checkEnd = true;
            }
        }
    }

}
