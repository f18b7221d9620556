/*
 * selected is a boxed Boolean, initialised to FALSE so it starts non-null.
 */
package app.model;

/**
 * An intruder photo file, with whether it is selected.
 */
public class IntruderRecord {
    public String path;
    public Boolean selected = Boolean.FALSE;

    public IntruderRecord(String path) {
        this.path = path;
    }
}
