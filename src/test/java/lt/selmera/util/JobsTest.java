/*
 * Tests for the job, queue, pool and rate limiting utilities, each built fresh, with the shared
 * JobProcessor.defaultProcessor and TaskQueue.getInstance used once each. The helper
 * assertStopReleasesWaiter keeps a worker busy with a long sleeping job, blocks a thread on a job
 * queued behind it, stops the worker, and requires that the waiting thread return within five
 * seconds.
 */
package lt.selmera.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.function.Consumer;

import org.junit.Test;

public class JobsTest {

  @Test(timeout = 20000)
  public void jobProcessorRunsJobsInOrderOnOneLowThread() throws Exception {
    JobProcessor p = new JobProcessor();
    List<Integer> order = new Vector<>();
    List<Thread> threads = new Vector<>();
    for (int i = 0; i < 5; i++) {
      int n = i;
      p.add(() -> {
        order.add(n);
        threads.add(Thread.currentThread());
      });
    }
    // Queued behind the five jobs on the one worker, so its return means all five have run.
    p.addAndWait(() -> {});
    p.shutdown();
    assertEquals(List.of(0, 1, 2, 3, 4), order);
    assertEquals(1, threads.stream().distinct().count());
    assertEquals(Thread.MIN_PRIORITY, threads.get(0).getPriority());
    // shutdown ends the worker thread.
    assertFalse(threads.get(0).isAlive());

    boolean[] ran = new boolean[1];
    JobProcessor.defaultProcessor().addAndWait(() -> ran[0] = true);
    assertTrue(ran[0]);
  }

  @Test(timeout = 20000)
  public void jobProcessorOutlivesAnEmptiedQueueAndReleasesDroppedWaiters() throws Exception {
    JobProcessor p = new JobProcessor();
    p.addAndWait(() -> {});
    p.waitForAll();
    // Holding the jobs vector's lock keeps the worker from taking the job before it is removed,
    // leaving the queue emptied behind the worker.
    synchronized (p.jobs) {
      p.add(() -> {});
      p.jobs.removeAllElements();
    }
    boolean[] ran = new boolean[1];
    // The timed wait must still see a new job run after that.
    p.addAndWait(() -> ran[0] = true, 5000);
    assertTrue(ran[0]);

    assertStopReleasesWaiter(p::add, p::addAndWait, p::interruptAndAbort);
  }

  interface Waiting {
    void waitFor(Runnable job) throws InterruptedException;
  }

  /** Keeps the worker busy, queues a job that a thread waits on, stops, and checks that the thread goes on. */
  static void assertStopReleasesWaiter(Consumer<Runnable> add, Waiting waiting, Runnable stop) throws Exception {
    // Holds the worker for up to a minute so that the next job stays queued.
    add.accept(() -> {
      try {
        Thread.sleep(60000);
      } catch (InterruptedException e) {
      }
    });
    Thread waiter = new Thread(() -> {
      try {
        waiting.waitFor(() -> {});
      } catch (InterruptedException e) {
      }
    });
    waiter.start();
    // Waits until the waiter is blocked, so stop runs while its job is still queued.
    while (waiter.getState() != Thread.State.WAITING)
      Thread.sleep(10);
    stop.run();
    waiter.join(5000);
    assertFalse(waiter.isAlive());
  }

  @Test(timeout = 20000)
  public void taskQueueRunsQueuedTasksBeforeHalting() throws Exception {
    boolean[] ran = new boolean[1];
    TaskQueue.getInstance().executeAndWait(() -> ran[0] = true);
    assertTrue(ran[0]);

    TaskQueue q = new TaskQueue();
    List<Integer> done = new Vector<>();
    for (int i = 0; i < 3; i++) {
      int n = i;
      q.enqueue(() -> done.add(n));
    }
    q.halt();
    // Added after halt; the check below shows it has not run.
    q.enqueue(() -> done.add(9));
    assertEquals(List.of(0, 1, 2), done);
  }

  @Test(timeout = 20000)
  public void taskQueueStopReleasesWaitersOfDroppedTasks() throws Exception {
    TaskQueue q = new TaskQueue();
    assertStopReleasesWaiter(q::enqueue, q::executeAndWait, q::stop);
  }

  static class Pool extends ObjectPool {
    final List<Object> expired = new Vector<>();

    Pool(long expiry) {
      super(2, expiry);
    }

    protected Object create() {
      return new Object();
    }

    protected boolean valid(Object o) {
      return true;
    }

    protected void expire(Object o) {
      expired.add(o);
    }
  }

  @Test(timeout = 20000)
  public void poolReusesExpiresAndCloses() throws Exception {
    Pool pool = new Pool(50);
    Object a = pool.borrowObject(), b = pool.borrowObject();
    assertNotSame(a, b);
    pool.returnObject(a);
    // The returned object is reused instead of a new one being created.
    assertSame(a, pool.borrowObject());
    pool.returnObject(a);
    pool.returnObject(b);
    // Polls for up to ten seconds for both idle objects to pass the 50 ms expiry.
    for (int i = 0; i < 200 && pool.expired.size() < 2; i++)
      Thread.sleep(50);
    assertEquals(2, pool.expired.size());
    assertTrue(pool.expired.containsAll(List.of(a, b)));
    pool.close();

    Pool kept = new Pool(60000);
    Object c = kept.borrowObject();
    kept.returnObject(c);
    // The one minute expiry has not passed, so close itself expires the idle object.
    kept.close();
    assertEquals(List.of(c), kept.expired);
  }

  @Test(timeout = 20000)
  public void rateLimiterMakesEveryCycleLastThePeriod() throws Exception {
    RateLimiter limiter = new RateLimiter(10);
    List<Long> cycles = new ArrayList<>();
    long start = System.nanoTime();
    for (int i = 0; i < 4; i++) {
      // The loop body takes only 30 ms, so cycles of 90 ms or more come from waitNext sleeping out
      // the rest of each cycle.
      Thread.sleep(30);
      limiter.waitNext();
      long now = System.nanoTime();
      cycles.add((now - start) / 1000000);
      start = now;
    }
    for (long ms : cycles) {
      assertTrue(cycles.toString(), ms >= 90);
      assertTrue(cycles.toString(), ms < 2000);
    }
  }
}
