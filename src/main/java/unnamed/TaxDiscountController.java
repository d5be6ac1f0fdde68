package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.sellaza.entity.ItemEntity;
import com.sellaza.entity.TaxDiscountEntity;

import java.util.ArrayList;

/**
 * Stores taxes and discounts and the items a tax applies to, and tells its listener of each
 * change (events of TaxChangeListener).
 */
public final class TaxDiscountController extends ContextWrapper implements InsertCompleteListener {

    public TaxChangeListener listener;

    public TaxDiscountController(Context context) {
        super(context);
    }

    /**
     * Updates the stored row of an existing entity.
     */
    public final void save(TaxDiscountEntity entity) {
        ContentValues values = new ContentValues();
        values.put("name", entity.name);
        values.put("percentage", entity.value.floatValue());
        values.put("status", entity.enabled ? 1 : 0);
        values.put("type", entity.type);
        getContentResolver().update(TaxesTable.CONTENT_URI.buildUpon()
                .appendPath(String.valueOf(entity.id)).build(), values, null, null);
        listener.onTaxChanged(entity, 3);
    }

    /**
     * Fills the entity's items with the items linked to the tax.
     */
    public final void queryItems(TaxDiscountEntity entity, String taxId) {
        Uri uri = TaxItemUris.CONTENT_URI.buildUpon()
                .appendQueryParameter(ProviderContract.TYPE, "items").build();
        Cursor cursor = getContentResolver().query(uri, null, "tax_id=?", new String[] { taxId }, null);
        entity.getItems().clear();
        while (cursor.moveToNext()) {
            entity.getItems().add(new ItemEntity(cursor));
        }
        cursor.close();
        listener.onTaxChanged(entity, 0);
    }

    /**
     * An item switched off: a tax on all items then applies to every other item, and a tax on
     * chosen items loses this one. Items the tax does not apply to are left alone.
     */
    public final void toggleItem(TaxDiscountEntity entity, ItemEntity item, ArrayList items) {
        if (entity.type == 0) {
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            for (Object other : items) {
                if (!item.equals(other)) {
                    ops.add(ContentProviderOperation.newInsert(TaxItemUris.CONTENT_URI)
                            .withValue("item_id", ((ItemEntity) other).id)
                            .withValue("tax_id", entity.id)
                            .build());
                }
            }
            try {
                getContentResolver().applyBatch("com.sellaza", ops);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (OperationApplicationException e) {
                e.printStackTrace();
            }
            entity.setType(1);
            save(entity);
        } else if (entity.type == 1 && entity.appliesTo(item)) {
            getContentResolver().delete(TaxItemUris.CONTENT_URI, "tax_id=? AND item_id=?",
                    new String[] { String.valueOf(entity.id), String.valueOf(item.id) });
        } else {
            return;
        }
        queryItems(entity, String.valueOf(entity.id));
    }

    @Override
    public void onInsertComplete(int token, Object cookie, Uri uri) {
        listener.onTaxChanged(null, 1);
    }
}
