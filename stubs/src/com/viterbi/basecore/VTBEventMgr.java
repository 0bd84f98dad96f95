/*
 * Stand-in for the maker's ad and statistics SDK (com.viterbi.basecore), which is not served.
 * It lets the app's code run: statEventCommon calls back eventFinish() at once (no ad is shown),
 * the banner call leaves the given container as it is, the statistics calls record nothing,
 * and the personal-recommendation switch is kept as the SDK's setting.
 */
package com.viterbi.basecore;

import android.app.Activity;
import android.view.ViewGroup;

public class VTBEventMgr {

    public interface EventCallback {
        void eventFinish();
    }

    private static final VTBEventMgr INSTANCE = new VTBEventMgr();
    private boolean personalType = true;

    public static VTBEventMgr getInstance() {
        return INSTANCE;
    }

    public void statEventFirst(Activity activity) {
    }

    public void statEventCommon(Activity activity, EventCallback callback) {
        if (callback != null) {
            callback.eventFinish();
        }
    }

    public void statEventBanner(Activity activity, ViewGroup container) {
    }

    public void statEventTab(Activity activity, String tab) {
    }

    public void statEventActivity(Activity activity) {
    }

    public void statEventPersonalType(Activity activity, boolean open) {
        personalType = open;
    }

    public boolean isPersonalType() {
        return personalType;
    }
}
