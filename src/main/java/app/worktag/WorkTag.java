/*
 * A plain row with no constructor; both fields stay null until filled.
 */
package app.worktag;

/** One row of the WorkTag table: a tag and the work spec it marks. */
public class WorkTag {
    public String tag;
    public String workSpecId;
}
