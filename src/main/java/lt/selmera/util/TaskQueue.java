package lt.selmera.util;

import java.util.Vector;

/**
 * Task queue that serializes task execution in a background thread.
 */
public class TaskQueue implements Runnable {

	protected volatile boolean idle;
	protected volatile boolean stopRequested;
	protected Vector queue;
	protected Thread worker;

	private static TaskQueue instance;

	public static synchronized TaskQueue getInstance() {
		if (instance == null) {
			instance = new TaskQueue();
		}
		return instance;
	}

	public TaskQueue() {
		this(decrypt(""));
	}

	public TaskQueue(String name) {
		idle = true;
		stopRequested = false;
		queue = new Vector();
		worker = new Thread(this);
		worker.setName(name);
		worker.setPriority(Thread.MIN_PRIORITY);
		worker.start();
	}

	public void enqueue(Runnable task) {
		if (worker == null) {
			return;
		}
		synchronized (queue) {
			queue.addElement(task);
			queue.notify();
			idle = false;
		}
	}

	/**
	 * Schedule a task for execution and wait for it to complete.
	 */
	public void executeAndWait(Runnable task) throws InterruptedException {
		if (worker == null) {
			return;
		}
		synchronized (task) {
			enqueue(task);
			task.wait();
		}
	}

	/**
	 * Schedule a task for execution and wait for it to complete, aborting if
	 * the wait time exceeds the specified timeout.
	 */
	public void executeWithTimeout(Runnable task, long timeoutMillis)
			throws InterruptedException {
		if (worker == null) {
			return;
		}
		synchronized (task) {
			enqueue(task);
			task.wait(timeoutMillis);
		}
	}

	/**
	 * Terminate the worker thread immediately, without waiting for pending
	 * tasks to complete.
	 */
	public void stop() {
		if (Thread.currentThread() == worker) {
			// can't stop from within the worker thread
			stopRequested = true;
			worker = null;
			return;
		}
		if (worker == null) {
			return;
		}
		try {
			dropTasks();
			stopRequested = true;
			worker.interrupt();
			worker.join();
			worker = null;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Empties the queue and wakes the callers waiting on the dropped tasks. */
	private void dropTasks() {
		Object[] dropped;
		synchronized (queue) {
			dropped = queue.toArray();
			queue.removeAllElements();
		}
		for (Object task : dropped) {
			synchronized (task) {
				task.notify();
			}
		}
	}

	/**
	 * Discard pending tasks and terminate the worker thread once the running
	 * task is complete.
	 */
	public void shutdown() throws InterruptedException {
		if (Thread.currentThread() == worker) {
			// can't stop from within the worker thread
			stopRequested = true;
			worker = null;
		}
		dropTasks();
		if (worker == null) {
			return;
		}
		synchronized (worker) {
			awaitIdle();
			stopRequested = true;
			worker.interrupt();
		}
		worker.join();
		worker = null;
	}

	/**
	 * Terminate the worker thread once the queued tasks are complete.
	 * Tasks enqueued afterwards are ignored.
	 */
	public void halt() throws InterruptedException {
		if (Thread.currentThread() == worker) {
			// can't stop from within the worker thread
			return;
		}
		if (worker == null) {
			return;
		}
		synchronized (worker) {
			awaitIdle();
			stopRequested = true;
			worker.interrupt();
		}
		worker.join();
		worker = null;
	}

	/**
	 * Wait for the worker queue to become idle.
	 */
	public void awaitIdle() throws InterruptedException {
		if (Thread.currentThread() == worker) {
			// can't await from within worker thread
			return;
		}
		if (worker == null) {
			return;
		}
		synchronized (worker) {
			if (idle) {
				return;
			}
			worker.wait();
		}
	}

	public void run() {
		idle = false;
		stopRequested = false;
		while (!Thread.interrupted()) {
			if (stopRequested) {
				break;
			}
			if (!takeNext()) {
				break;
			}
		}
	}

	private boolean takeNext() {
		Runnable task;
		synchronized (queue) {
			while (queue.size() == 0) {
				synchronized (worker) {
					worker.notifyAll();
					idle = true;
				}
				try {
					if (Thread.interrupted() || stopRequested) {
						return false;
					}
					queue.wait();
				} catch (InterruptedException e) {
					return false;
				}
			}
			task = (Runnable) queue.elementAt(0);
			queue.removeElementAt(0);
		}
		runTask(task);
		return true;
	}

	protected void runTask(Runnable task) {
		try {
			task.run();
		} catch (Throwable tr) {
			tr.printStackTrace();
		} finally {
			synchronized (task) {
				task.notify();
			}
		}
		Thread.yield();
	}

    // Decodes an obfuscated string literal with a repeating five-character XOR key
    private static String decrypt(String val) {
		char[] c = val.toCharArray();
		int len = c.length;
		char[] workBuffer = c;
		int nKey1 = 102;
		int nKey2 = 13;
		int nKey3 = 13;
		int nKey4 = 116;
		int nKey5 = 103;
		for (int i = 0; i < len; i++) {
			int nKey = i % 5 == 0 ? nKey1 : i % 5 == 1 ? nKey2 : i % 5 == 2 ? nKey3
					: i % 5 == 3 ? nKey4
					: nKey5;
			workBuffer[i] = (char) (c[i] ^ nKey);
		}
		return new String(workBuffer);
	}

}
