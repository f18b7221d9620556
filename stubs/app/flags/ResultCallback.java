package app.flags;

/** Stand-in for one of the attribution SDK's config listeners (Adjust's); nothing calls it here. */
public interface ResultCallback {
}
