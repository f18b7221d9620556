package utils;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_views.CAPL_patternlockview.CAPL_PatternLockView;

import java.util.List;

/**
 * Event log, keyboard and pattern helpers.
 */
public class AdTracker {

    /**
     * The drawn cells as their ids, one digit each ("0" top left to "8" bottom right); the stored
     * pattern is checked against this string.
     */
    public static String patternToString(CAPL_PatternLockView view, List<CAPL_PatternLockView.Cell> pattern) {
        StringBuilder builder = new StringBuilder();
        for (CAPL_PatternLockView.Cell cell : pattern) builder.append(cell.getId());
        return builder.toString();
    }
}
