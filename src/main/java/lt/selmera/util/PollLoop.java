package lt.selmera.util;

class PollLoop implements Runnable {
	private final Pollable owner;

	PollLoop(Pollable pollable) {
		this.owner = pollable;
	}

	public void run() {
		while (true) {
			this.owner.poll();
			try {
				Thread.sleep(Pollable.interval(this.owner));
			} catch (InterruptedException e) {
				break;
			}
		}
	}

}
