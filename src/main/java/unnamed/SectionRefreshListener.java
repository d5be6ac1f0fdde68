package unnamed;

import com.sellaza.SectionListActivity;

/**
 * Forwards the refresh callback to the activity and keeps no state but the activity.
 */
public final class SectionRefreshListener implements RefreshCallback {
    final SectionListActivity activity;

    public SectionRefreshListener(SectionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // reload the sections of the activity
        SectionListActivity.reloadSections(activity);
    }
}
