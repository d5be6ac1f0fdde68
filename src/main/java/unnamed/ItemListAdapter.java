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

/**
 * Item list with a category header row inserted wherever the category changes.
 */
public final class ItemListAdapter extends BaseAdapter {
    protected int layoutId = R.layout.item;
    private Context context;
    private List items;
    private final SparseArray headers;
    private final SparseIntArray indexMap;
    private boolean showImages;

    public ItemListAdapter(Context context, List list, boolean z) {
        this.context = context;
        this.showImages = z;
        this.items = list == null ? new ArrayList() : list;
        this.headers = new SparseArray();
        this.indexMap = new SparseIntArray();
        rebuildIndex();
    }

    // Inserts a category header before each run of items with a new category.
    private void rebuildIndex() {
        this.headers.clear();
        this.indexMap.clear();
        String str = null;
        int size = this.items.size();
        int i = 0;
        for (int i2 = 0; i2 < size; i2++) {
            ItemEntity itemEntity = (ItemEntity) this.items.get(i2);
            // Null-safe comparison with the previous category.
            if (str == null ? itemEntity.category != null : !str.equals(itemEntity.category)) {
                // Items without a category get an empty header, so the row stays a header.
                this.headers.put(i, itemEntity.category == null ? "" : itemEntity.category);
                str = itemEntity.category;
                i++;
            }
            this.indexMap.put(i, i2);
            i++;
        }
    }

    @Override
    public final int getItemViewType(int i) {
        // 0 marks a header and 1 an item; this must match getViewTypeCount.
        return isHeader(i) ? 0 : 1;
    }

    private synchronized boolean isHeader(int i) {
        boolean z;
        z = this.headers.get(i) != null;
        return z;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getCount() {
        // Header count plus item count, which is the total number of list rows.
        return this.headers.size() + this.indexMap.size();
    }

    @Override
    public final Object getItem(int i) {
        return isHeader(i) ? this.headers.get(i) : this.items.get(this.indexMap.get(i));
    }

    @Override
    public final long getItemId(int i) {
        // Headers use the category hash and items use the entity id.
        return this.headers.get(i) != null ? (long) ((String) this.headers.get(i)).hashCode() : ((ItemEntity) getItem(i)).id;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ItemViewHolder itemViewHolder = null;
        View inflate;
        // Only item rows get a holder; header rows are a bare TextView. Recycling relies on the
        // list passing back a view of the same type.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            if (getItemViewType(i) == 1) {
                inflate = layoutInflater.inflate(this.layoutId, viewGroup, false);
                itemViewHolder = new ItemViewHolder();
                itemViewHolder.textTitle = (TextView) inflate.findViewById(R.id.textName);
                itemViewHolder.textSubtitle = (TextView) inflate.findViewById(R.id.textDescription);
                itemViewHolder.textValue = (TextView) inflate.findViewById(R.id.textPrice);
                itemViewHolder.imageIcon = (ImageView) inflate.findViewById(R.id.imageViewDrinkFood);
                itemViewHolder.container = (ViewGroup) inflate.findViewById(R.id.container);
                inflate.setTag(itemViewHolder);
            } else {
                inflate = layoutInflater.inflate(R.layout.header_view, viewGroup, false);
            }
        } else {
            inflate = view;
            itemViewHolder = (ItemViewHolder) view.getTag();
        }
        if (getItemViewType(i) == 1) {
            ItemEntity itemEntity2 = (ItemEntity) getItem(i);
            itemViewHolder.textTitle.setText(itemEntity2.name);
            itemViewHolder.textSubtitle.setText(itemEntity2.description);
            if (itemEntity2.hasMultiplePrices()) {
                itemViewHolder.textValue.setText(this.context.getString(R.string.prices_p, new Object[]{Integer.valueOf(itemEntity2.priceCount)}));
            } else {
                itemViewHolder.textValue.setText(PriceFormatter.format(itemEntity2.price));
            }
            // Both visibility branches are set so recycled rows do not keep a stale state; 8 is
            // GONE and 0 is VISIBLE.
            if (TextUtils.isEmpty(itemEntity2.description)) {
                itemViewHolder.textSubtitle.setVisibility(8);
            } else {
                itemViewHolder.textSubtitle.setVisibility(0);
            }
            // Images load only when enabled and the item has a picture path.
            if (!this.showImages || TextUtils.isEmpty(itemEntity2.picturePath)) {
                itemViewHolder.imageIcon.setVisibility(8);
            } else {
                itemViewHolder.imageIcon.setVisibility(0);
                ImageLoader.getInstance().displayImage(itemEntity2.picturePath, itemViewHolder.imageIcon, new ItemImageCallback(this));
            }
        } else {
            ((TextView) inflate).setText((String) getItem(i));
        }
        return inflate;
    }

    @Override
    public final boolean isEnabled(int i) {
        // Headers cannot be clicked.
        return !isHeader(i);
    }

    public final void setItems(List list) {
        // A null list is treated as empty; the index is rebuilt before redrawing.
        this.items = list == null ? new ArrayList() : list;
        rebuildIndex();
        notifyDataSetChanged();
    }
}
