package tasks;

/** Stand-in for the Vungle SDK's job scheduler and its factory; nothing is scheduled here. */
public class TaskScheduler {
    public static class Factory {
    }
}
