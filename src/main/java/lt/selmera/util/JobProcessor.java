/*
 * Runs queued Runnable jobs one at a time, in the order added, on a single minimum-priority thread
 * that the constructor starts. add puts a job on the jobs vector and notifies it. run loops over
 * processNextJob, which waits on the vector while it is empty, and processJob notifies each job's
 * own monitor when the job ends, which is what addAndWait waits on. When the queue empties, the
 * worker sets jobListEmpty and notifies on the thread object, which releases waitForAll. shutdown,
 * abort and interruptAndAbort combine that wait with dropping jobs and interrupting, then clear
 * processor, after which add and addAndWait do nothing.
 */
package lt.selmera.util;

import java.util.Vector;

public class JobProcessor implements Runnable {
    /**
     * Created lazily by defaultProcessor under the class lock.
     */
    private static JobProcessor defaultInstance;

    protected Vector jobs;

    /**
     * True while the worker sits idle on an empty queue; waitForAll reads it under the processor
     * monitor.
     */
    protected volatile boolean jobListEmpty = true;

    /**
     * Checked by the worker between jobs and before each idle wait, so setting it ends run after
     * the current job.
     */
    protected volatile boolean stopProcessing = false;

    protected Thread processor;


    /**
     * The first call creates and starts the thread; later calls return the same instance.
     */
    public static synchronized JobProcessor defaultProcessor() {
        if (defaultInstance == null)
            defaultInstance = new JobProcessor(JobProcessor.decodeString(""));
        return defaultInstance;
    }

    public JobProcessor() {
        this(JobProcessor.decodeString(""));
    }

    public JobProcessor(String threadName) {
        jobs = new Vector();
        processor = new Thread(this);
        processor.setName(threadName);
        processor.setPriority(Thread.MIN_PRIORITY);
        processor.start();
    }

    public void add(Runnable job) {
        if (processor == null) return;

        // The append and the notify both happen under the jobs lock, which the worker releases
        // only while waiting, so no wakeup is lost.
        synchronized (jobs) {
            jobs.addElement(job);
            jobs.notify();
            jobListEmpty = false;
        }
    }

    public void addAndWait(Runnable job) throws InterruptedException {
        if (processor == null) return;

        // The job's monitor is taken before the job is queued. processJob must take that same
        // monitor to notify, so it cannot signal before this thread is waiting. The wait releases
        // the monitor and returns when the job finishes or is dropped.
        synchronized (job) {
            add(job);
            job.wait();
        }
    }

    public void addAndWait(Runnable job, long timeout) throws InterruptedException {
        if (processor == null) return;

        synchronized (job) {
            add(job);
            // Returns once the timeout passes, even if the job has not run yet.
            job.wait(timeout);
        }
    }

    public void interruptAndAbort() {
        // When called from the worker itself, this only sets the stop flag and clears processor,
        // so the join below is skipped; the loop ends after the current job returns.
        if (Thread.currentThread() == processor) {
            stopProcessing = true;
            processor = null;
        }
        if (processor != null)
            try {
                // Queued jobs are dropped first, then the worker is interrupted and joined. An
                // interrupt during the join is restored on the caller, and processor stays set.
                dropJobs();
                stopProcessing = true;
                processor.interrupt();
                processor.join();
                processor = null;
            } catch (InterruptedException exception) {
                Thread.currentThread().interrupt();
            }
    }

    public void abort() throws InterruptedException {
        if (Thread.currentThread() == processor) {
            stopProcessing = true;
            processor = null;
        }
        // Runs even from the worker thread, so queued jobs are dropped and their waiters released
        // before the early return.
        dropJobs();
        if (processor == null) return;

        synchronized (processor) {
            // The queue was just emptied, so this wait covers only the job in progress; the stop
            // flag and interrupt then end the loop.
            waitForAll();
            stopProcessing = true;
            processor.interrupt();
        }
        processor.join();
        processor = null;
    }

    /** Empties the queue and wakes the callers waiting on the dropped jobs. */
    private void dropJobs() {
        Object[] dropped;
        synchronized (jobs) {
            dropped = jobs.toArray();
            jobs.removeAllElements();
        }
        // Notification runs after the jobs lock is released, so the queue lock is never held while
        // a job's monitor is taken.
        for (Object job : dropped)
            synchronized (job) {
                job.notify();
            }
    }

    public void shutdown() throws InterruptedException {
        // From the worker, a join on itself would never return, so the call does nothing there.
        if (Thread.currentThread() == processor) return;

        if (processor == null) return;

        synchronized (processor) {
            // Unlike abort, queued jobs are kept, so this waits until the worker has run all of
            // them and found the queue empty.
            waitForAll();
            stopProcessing = true;
            processor.interrupt();
        }
        processor.join();
        processor = null;
    }

    public void waitForAll() throws InterruptedException {
        if (Thread.currentThread() == processor) return;

        if (processor == null) return;

        synchronized (processor) {
            // Waits only while jobs are pending; the worker's notifyAll on an empty queue ends the
            // wait.
            if (!jobListEmpty)
                processor.wait();
        }
    }

    public void run() {
        jobListEmpty = false;
        stopProcessing = false;
        while (true) {
            // Thread.interrupted also clears the interrupt status.
            if (Thread.interrupted()) break;
            if (stopProcessing != false) break;
            if (!processNextJob()) break;
        }
    }

    private boolean processNextJob() {
        Runnable job;
        synchronized (jobs) {
            while (jobs.size() == 0) {
                // Locks are taken in the order jobs, then processor. Each time the queue is found
                // empty, waitForAll callers are woken before the worker checks for a stop and
                // waits.
                synchronized (processor) {
                    processor.notifyAll();
                    jobListEmpty = true;
                }
                try {
                    if (Thread.interrupted()) return false;
                    if (stopProcessing) return false;
                    jobs.wait();
                } catch (InterruptedException exception) {
                    return false;
                }
            }
            // The head is removed under the jobs lock but runs after the lock is released, so add
            // is not blocked while a job runs.
            job = (Runnable) jobs.elementAt(0);
            jobs.removeElementAt(0);
        }
        processJob(job);
        return true;
    }

    protected void processJob(Runnable job) {
        try {
            job.run();
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // The notify sits in finally, so an addAndWait caller is released even when the job
            // throws.
            synchronized (job) {
                job.notify();
            }
        }
        Thread.yield();
    }

    /**
     * Applies the same cycling five-key XOR as in the other classes, with its own key values, in
     * place on the input's chars.
     */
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
                case 0: key = 5; break;
                case 1: key = 47; break;
                case 2: key = 63; break;
                case 3: key = 37; break;
                default: key = 100; break;
            }
            buffer[i] = (char) (buffer[i] ^ (char) key);
            i++;

            if (length != 0) {
                checkEnd = true;
            }
        }
    }

}
