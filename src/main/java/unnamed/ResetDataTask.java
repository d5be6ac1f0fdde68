package unnamed;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.sellaza.R;

/**
 * Deletes every app table, then reseeds the default categories from resources, with a progress
 * dialog shown meanwhile.
 */
final class ResetDataTask extends AsyncTask {
    ProgressDialog progressDialog;
    final SettingsFragment fragment;
    final Context context;

    ResetDataTask(SettingsFragment fragment) {
        this.fragment = fragment;
        this.context = fragment.getActivity().getApplicationContext();
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Runs off the main thread; it reads through the application, so the fragment may detach
        // meanwhile.
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(ItemContract.CONTENT_URI, null, null);
        resolver.delete(CategoriesTable.CONTENT_URI, null, null);
        resolver.delete(OrdersContract.CONTENT_URI, null, null);
        resolver.delete(OrderDetailTable.CONTENT_URI, null, null);
        resolver.delete(PaymentsContract.CONTENT_URI, null, null);
        resolver.delete(PaymentDetailTable.CONTENT_URI, null, null);
        resolver.delete(TaxesTable.CONTENT_URI, null, null);
        resolver.delete(TippingTable.CONTENT_URI, null, null);
        // The price address recounts the prices of the item it names: none is left to recount.
        resolver.delete(PriceContract.CONTENT_URI.buildUpon().appendQueryParameter("item_id", "0").build(), null, null);
        resolver.delete(TaxItemUris.CONTENT_URI, null, null);
        resolver.delete(SplitContract.CONTENT_URI, null, null);
        String[] cats = context.getResources().getStringArray(R.array.categories);
        for (int i = 0; i < cats.length; i++) {
            ContentValues values = new ContentValues();
            values.put("category", cats[i]);
            // Positions are 1-based, so three default categories get 1, 2 and 3.
            values.put("position", i + 1);
            resolver.insert(CategoriesTable.CONTENT_URI, values);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object o) {
        // The dialog is null when the fragment had no activity at start, and went with its
        // activity when the fragment left that meanwhile.
        if (this.progressDialog != null && fragment.getActivity() != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    protected final void onPreExecute() {
        if (fragment.getActivity() != null) {
            progressDialog = new ProgressDialog(fragment.getActivity());
            progressDialog.setTitle(R.string.clear_title);
            progressDialog.setMessage(fragment.getString(R.string.clear_title_progress));
            progressDialog.show();
        }
    }
}
