package unnamed;

import android.content.ContentProviderOperation;
import android.content.OperationApplicationException;
import android.os.AsyncTask;
import android.os.RemoteException;

import com.sellaza.SectionListActivity;
import com.sellaza.entity.SectionEntity;

import java.util.ArrayList;

public final class PositionUpdateTask extends AsyncTask {
    final SectionListActivity activity;

    public PositionUpdateTask(SectionListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // Runs off the main thread and always returns null.
        return updatePositions();
    }

    /**
     * store each section's index in the adapter list as its position column,
     * in one batch.
     */
    private Void updatePositions() {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        // The adapter's current order becomes the stored order, counting from 0.
        ArrayList list = SectionListActivity.getAdapter(activity).sections;
        for (int i = 0 ; i < list.size() ; i++) {
            SectionEntity section = (SectionEntity) list.get(i);
            // Each update targets CONTENT_URI with the section id appended.
            ContentProviderOperation operation = ContentProviderOperation.newUpdate(
                    CategoriesTable.CONTENT_URI.buildUpon().appendPath(String.valueOf(section.id)).build())
                    .withValue("position", i).build();
            operations.add(operation);
        }
        try {
            // All updates go in one batch to the "com.sellaza" authority. Failures are only
            // printed, and nothing reports back.
            activity.getContentResolver().applyBatch("com.sellaza", operations);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
        return null;
    }
}
