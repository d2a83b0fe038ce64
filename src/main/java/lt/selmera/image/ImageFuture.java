package lt.selmera.image;

class ImageFuture implements ImageTarget {

    ArgbImage image = null;

    ImageFuture() {

    }

    public synchronized void receive(ArgbImage image) {
        this.image = image;
        notify();
    }

    /**
     * Returns at once if receive already ran. Otherwise it waits for the notify from receive.
     */
    public synchronized ArgbImage take() throws InterruptedException {
        ArgbImage out = image;
        if (out == null) {
            wait();
            out = image;
        }
        return out;
    }
}
