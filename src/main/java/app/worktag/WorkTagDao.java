/*
 * Returns every tag recorded for the given work spec id, as plain strings.
 */
package app.worktag;

import java.util.List;

/** Reads the tags of the work database. */
public interface WorkTagDao {
    List<String> getTagsForWorkSpecId(String workSpecId);
}
