/*
 * Flattens a list of ItemEntity into list rows, with a category header row before each run of
 * items whose category differs from the item before it. rebuildIndex walks the items once and
 * fills two position maps; getCount, getItem, getItemId and getView all read those maps. The maps
 * must be rebuilt whenever the item list changes, which setItems does before notifyDataSetChanged.
 * Header rows are view type 0 and cannot be clicked. Item rows are type 1 and show the name,
 * description, price or price count, and an optional image.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellaza.R;
import com.sellaza.entity.ItemEntity;

import java.util.ArrayList;
import java.util.List;

public final class ItemListAdapter extends BaseAdapter {
    /**
     * Layout for item rows. It must contain textName, textDescription, textPrice,
     * imageViewDrinkFood and container, which getView looks up.
     */
    protected int layoutId = R.layout.item;
    private Context context;
    private List items;
    /**
     * Maps a row position to the category string of the header at that row. A non-null entry is
     * what marks a row as a header.
     */
    private final SparseArray headers;
    /**
     * Maps an item row position to that item's index in items.
     */
    private final SparseIntArray indexMap;
    private boolean showImages;

    public ItemListAdapter(Context context, List list, boolean showImages) {
        this.context = context;
        this.showImages = showImages;
        // A null list is replaced by an empty one, so rebuildIndex and getItem never read a null
        // list.
        this.items = list == null ? new ArrayList() : list;
        this.headers = new SparseArray();
        this.indexMap = new SparseIntArray();
        rebuildIndex();
    }

    // Inserts a category header before each run of items with a new category.
    private void rebuildIndex() {
        this.headers.clear();
        this.indexMap.clear();
        String previousCategory = null;
        // Example with categories [A, A, B]: row 0 is header A, rows 1 and 2 are items 0 and 1,
        // row 3 is header B, row 4 is item 2, and getCount is 5. Leading items with a null
        // category get no header, because previousCategory starts as null.
        int size = this.items.size();
        int row = 0;
        for (int index = 0; index < size; index++) {
            ItemEntity itemEntity = (ItemEntity) this.items.get(index);
            // The null-safe comparison treats null followed by null as the same category, so no
            // header is added between them.
            if (previousCategory == null ? itemEntity.category != null : !previousCategory.equals(itemEntity.category)) {
                // Items without a category get an empty header, so the row stays a header.
                this.headers.put(row, itemEntity.category == null ? "" : itemEntity.category);
                previousCategory = itemEntity.category;
                row++;
            }
            this.indexMap.put(row, index);
            row++;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // With two view types, ListView only hands getView a convertView of the same type as the
        // position.
        return isHeader(position) ? 0 : 1;
    }

    private synchronized boolean isHeader(int position) {
        return this.headers.get(position) != null;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getCount() {
        // Every row is either a header or an item, so the sum of the two map sizes is the row
        // count.
        return this.headers.size() + this.indexMap.size();
    }

    @Override
    public final Object getItem(int position) {
        return isHeader(position) ? this.headers.get(position) : this.items.get(this.indexMap.get(position));
    }

    @Override
    public final long getItemId(int position) {
        // Header ids come from the category string's hashCode; item ids come from the entity's own
        // id.
        return this.headers.get(position) != null ? ((String) this.headers.get(position)).hashCode() : ((ItemEntity) getItem(position)).id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder = null;
        View row;
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (getItemViewType(position) == 1) {
                row = layoutInflater.inflate(this.layoutId, parent, false);
                itemViewHolder = new ItemViewHolder();
                itemViewHolder.textTitle = (TextView) row.findViewById(R.id.textName);
                itemViewHolder.textSubtitle = (TextView) row.findViewById(R.id.textDescription);
                itemViewHolder.textValue = (TextView) row.findViewById(R.id.textPrice);
                itemViewHolder.imageIcon = (ImageView) row.findViewById(R.id.imageViewDrinkFood);
                itemViewHolder.container = (ViewGroup) row.findViewById(R.id.container);
                row.setTag(itemViewHolder);
            } else {
                row = layoutInflater.inflate(R.layout.header_view, parent, false);
            }
        } else {
            // Header rows never get a tag, so itemViewHolder stays null for them; it is only read
            // in the type 1 branch below.
            row = convertView;
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        if (getItemViewType(position) == 1) {
            ItemEntity itemEntity = (ItemEntity) getItem(position);
            itemViewHolder.textTitle.setText(itemEntity.name);
            itemViewHolder.textSubtitle.setText(itemEntity.description);
            if (itemEntity.hasMultiplePrices()) {
                // With several prices the row shows the price count through the prices_p string
                // instead of one formatted price.
                itemViewHolder.textValue.setText(this.context.getString(R.string.prices_p, itemEntity.priceCount));
            } else {
                itemViewHolder.textValue.setText(PriceFormatter.format(itemEntity.price));
            }
            // Both visibility branches are set so recycled rows do not keep a stale state.
            if (TextUtils.isEmpty(itemEntity.description)) {
                itemViewHolder.textSubtitle.setVisibility(View.GONE);
            } else {
                itemViewHolder.textSubtitle.setVisibility(View.VISIBLE);
            }
            if (!this.showImages || TextUtils.isEmpty(itemEntity.picturePath)) {
                itemViewHolder.imageIcon.setVisibility(View.GONE);
            } else {
                itemViewHolder.imageIcon.setVisibility(View.VISIBLE);
                // A failed load puts the default food icon in the image view through
                // ItemImageCallback.
                ImageLoader.getInstance().displayImage(itemEntity.picturePath, itemViewHolder.imageIcon, new ItemImageCallback(this));
            }
        } else {
            ((TextView) row).setText((String) getItem(position));
        }
        return row;
    }

    @Override
    public final boolean isEnabled(int position) {
        return !isHeader(position);
    }

    /**
     * Replaces the list and rebuilds both maps before notifying, so the ListView never reads
     * positions from the old layout.
     */
    public final void setItems(List list) {
        this.items = list == null ? new ArrayList() : list;
        rebuildIndex();
        notifyDataSetChanged();
    }
}
