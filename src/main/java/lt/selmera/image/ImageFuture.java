/*
 * One-shot handoff: take blocks until some thread calls receive.
 */
package lt.selmera.image;

class ImageFuture implements ImageTarget {

    ArgbImage image = null;
    /**
     * Kept apart from image so that receiving null still ends the wait.
     */
    boolean received;

    ImageFuture() {

    }

    public synchronized void receive(ArgbImage image) {
        this.image = image;
        received = true;
        notifyAll();
    }

    public synchronized ArgbImage take() throws InterruptedException {
        ArgbImage out = image;
        // Looping handles spurious wakeups.
        while (!received) {
            wait();
            out = image;
        }
        return out;
    }
}
