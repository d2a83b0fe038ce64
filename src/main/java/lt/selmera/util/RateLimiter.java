package lt.selmera.util;

/**
 * Forces some operations to complete in specified period of time
 * by insering waits at the end of operations if necessary.
 *
 */
public class RateLimiter {

  long period;
  long lastTick;
  
  /**
   * Initializes a limiter to operate at the
   * specified rate.
   * @param eventsPerSecond number of events to allow per second
   * (fractional values accepted)
   */
  public RateLimiter (float eventsPerSecond) {
    period = (long)(1000.0 / eventsPerSecond);
    reset();
  }
  
  /**
   * Reset itnegral state of rate limiter.
   */
  public void reset() {
    lastTick = System.currentTimeMillis();
  }
  
  /**
   * Waits for any remaining time expected for the last
   * cycle, using intrinsicMonitor object as lock.
   * @throws InterruptedException if the wait was interrupted.
   */
  public void waitRemaining (Object intrinsicMonitor)
    throws InterruptedException 
  {
    long newTick = System.currentTimeMillis();
    long wait = lastTick + period - newTick;
    
    if (wait>0) synchronized (intrinsicMonitor) {
      intrinsicMonitor.wait(wait);
    }
    lastTick = System.currentTimeMillis();
  }
  
  /**
   * Equivalent to 
   * <code>
   *   waitRemaining(this);
   * </code>
   * @throws InterruptedException if the wait was interrupted.
   */
  public void waitNext() throws InterruptedException {
    waitRemaining(this);
  }

}
