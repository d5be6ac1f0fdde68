package unnamed;

import com.sellaza.SectionListActivity;

/**
 * Forwards the drop to the activity and keeps no state but the activity.
 */
public final class SectionDropListener implements ItemDropListener {
    final SectionListActivity activity;

    public SectionDropListener(SectionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemDrop() {
        // store the new order of the sections of the activity
        SectionListActivity.savePositions(activity);
    }
}
