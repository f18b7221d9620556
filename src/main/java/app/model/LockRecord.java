/*
 * locked is a boxed Boolean taken as given, so it is null if the caller passes null.
 */
package app.model;

/**
 * An app's own password record: whether the password is in use.
 */
public class LockRecord {
    public String packageName;
    public Boolean locked;

    public LockRecord(String packageName, Boolean locked) {
        this.packageName = packageName;
        this.locked = locked;
    }
}
