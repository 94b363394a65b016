package unnamed;

/** A piece of work that DelayHelper runs later on the main thread. */
public abstract class DelayedTask implements Runnable {
    @Override
    public abstract void run();
}
