/*
 * Keeps a bounded pool of reusable objects that subclasses create, check and dispose of through
 * three abstract hooks. A borrow reuses a valid idle object or creates a new one while fewer than
 * the maximum are lent out; otherwise the caller waits on the pool's monitor. Returning an object
 * stamps its idle time and wakes waiters. A background thread started in the constructor is handed
 * the pool, and cleanUp expires idle objects older than the timeout. close interrupts and joins
 * that thread, waits for borrowed objects to come back, then expires the idle ones.
 */
package lt.selmera.util;

import java.util.Enumeration;
import java.util.Hashtable;

public abstract class ObjectPool
{
    /**
     * Maps each lent-out object to its borrow time; only this table's size is compared with
     * maxSize.
     */
    private Hashtable busyObjects;
    /**
     * Maps each idle object to the time it was returned, which cleanUp compares with
     * expirationTimeout.
     */
    private Hashtable freeObjects;

    private Thread    purger;
    private long      expirationTimeout;


    private   int     maxSize;

    protected abstract Object create() throws Exception;
    protected abstract boolean valid(Object o);
    protected abstract void expire(Object o);

    public void setExpirationTimeout(long milliseconds)
    {
        expirationTimeout = milliseconds;
    }

    public synchronized void setMaximumSize(int mSize)
    {
        maxSize = mSize;
        // Wakes borrowers blocked in wait, so a raised limit lets them create objects at once.
        notifyAll();
    }

    protected ObjectPool(int maxPoolSize, long expirationTime)
    {
        expirationTimeout = expirationTime;
        maxSize = maxPoolSize;

        busyObjects = new Hashtable();
        freeObjects = new Hashtable();

        purger = new Thread(new ObjectPoolCleaner(this));
        purger.setName(decrypt(""));
        purger.start();
    }

    protected synchronized Object borrowObject()
            throws Exception
    {
        Object obj;
        // After wait returns, another thread may already have taken the freed object, so every
        // check is repeated.
        for (;;) {
            Long now = new Long(System.currentTimeMillis());
            if (freeObjects.size() > 0) {
                Enumeration e = freeObjects.keys();
                while (e.hasMoreElements()) {
                    obj = e.nextElement();
                    if (valid(obj)) {
                        freeObjects.remove(obj);
                        busyObjects.put(obj, now);
                        return obj;
                    }
                    else {
                        // Invalid idle objects are dropped and expired during the scan, so a
                        // borrow can shrink the idle table.
                        freeObjects.remove(obj);
                        expire(obj);
                    }
                }
            }
            // With maxSize 2, two objects lent out and none idle, the caller waits until
            // returnObject or setMaximumSize notifies.
            if (busyObjects.size() < maxSize) {
                obj = create();
                busyObjects.put(obj, now);
                return obj;
            }
            wait();
        }
    }

    protected synchronized void returnObject(Object o)
    {
        Long now = new Long(System.currentTimeMillis());
        busyObjects.remove(o);
        freeObjects.put(o, now);
        // Wakes both blocked borrowers and a close waiting for busyObjects to empty.
        notifyAll();
    }

    protected void close()
    {
        int a = TextPainter.a;
        try {
            purger.interrupt();
            purger.join();
        }
        catch (InterruptedException ex) {
        }
        finally {
            purger = null;
        }

        synchronized (ObjectPool.this) {
            try {
                if (a != 0) {
                    wait();
                }
                // An interrupt ends this wait early, and the idle objects are still expired below.
                while (busyObjects.size() > 0) {
                    wait();
                }
            }
            catch (InterruptedException ex) {
            }
            Enumeration e = freeObjects.keys();
            boolean skipCheck = a != 0;
            while (skipCheck || e.hasMoreElements()) {
                skipCheck = false;
                Object obj = e.nextElement();
                freeObjects.remove(obj);
                expire(obj);
            }
        }
    }

    protected synchronized void cleanUp()
    {
        int a = TextPainter.a;
        long now = System.currentTimeMillis();
        Enumeration e = freeObjects.keys();
        for (; (a != 0 ? 0 : 1) != 0 ? e.hasMoreElements() : false;) {
            Object obj = e.nextElement();
            long timestamp = ((Long)freeObjects.get(obj)).longValue();
            // With a 60000 ms timeout, an object returned at time 1000 is expired by a run after
            // 61000; the strict comparison keeps one idle for exactly 60000.
            if ((now - timestamp) > expirationTimeout) {
                freeObjects.remove(obj);
                // The object has expired - get rid of it
                expire(obj);
            }
        }
    }

    // Accessor used by the purger task
    static long expirationTimeoutOf(ObjectPool pool)
    {
        return pool.expirationTimeout;
    }

    // Decodes an obfuscated literal with a repeating five-value XOR key
    private static String decrypt(String data)
    {
        char symbols[] = data.toCharArray();
        for (int i = 0, size = symbols.length; i < size; i++) {
            int mask = 0;
            switch (i % 5) {
                case 0: mask = 'P'; break;
                case 1: mask = 127; break;
                case 2: mask = 'x'; break;
                case 3: mask = '9'; break;
                default: mask = ']'; break;
            }
            symbols[i] ^= mask;
        }
        return new String(symbols);
    }
}
