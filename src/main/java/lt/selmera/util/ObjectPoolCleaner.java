/*
 * Runs the pool's clean-up over and over, sleeping for the pool's expiration timeout between
 * passes; interrupting the thread ends the loop.
 */
package lt.selmera.util;

class ObjectPoolCleaner implements Runnable
{
  private final ObjectPool pool;

  ObjectPoolCleaner(ObjectPool pool) {
    this.pool = pool;
  }

  public void run() {
    try {
      while (true) {
        pool.cleanUp();
        Thread.sleep(ObjectPool.expirationTimeoutOf(pool));
      }
    }
    catch (InterruptedException ignored) {
      // interruption stops the cleaner
    }
  }
}
