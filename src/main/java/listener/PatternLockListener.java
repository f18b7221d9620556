/*
 * onProgress receives the cells drawn so far and onComplete the full list on release; onStarted
 * and onCleared carry no data.
 */
package listener;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_views.CAPL_patternlockview.CAPL_PatternLockView;

import java.util.List;

/**
 * Events of the plain pattern view, from the first touched cell to the released pattern.
 */
public interface PatternLockListener {
    void onStarted();

    void onProgress(List<CAPL_PatternLockView.Cell> pattern);

    void onComplete(List<CAPL_PatternLockView.Cell> pattern);

    void onCleared();
}
