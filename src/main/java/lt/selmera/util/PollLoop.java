/*
 * Background loop that calls the owner's cleanUp, sleeps for the owner's expiration timeout, and
 * stops once interrupted.
 */
package lt.selmera.util;

class PollLoop implements Runnable {
	private final ObjectPool owner;

	PollLoop(ObjectPool pollable) {
		this.owner = pollable;
	}

	public void run() {
		while (true) {
			this.owner.cleanUp();
			try {
				Thread.sleep(ObjectPool.expirationTimeoutOf(this.owner));
			} catch (InterruptedException e) {
				break;
			}
		}
	}

}
