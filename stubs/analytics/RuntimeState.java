package analytics;

/** Stand-in for the Vungle SDK's runtime state; nothing is read from it here. */
public class RuntimeState {
}
