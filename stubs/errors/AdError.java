package errors;

/** Stand-in for the Vungle SDK's error type (VungleException); nothing reads it here. */
public class AdError extends Exception {
}
