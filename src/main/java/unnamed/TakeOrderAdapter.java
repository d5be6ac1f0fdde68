/*
 * List adapter for taking an order within one category: each row shows a menu item with its price,
 * an optional image and the chosen quantity, and the last row is an "add item" entry. entities
 * holds TakeOrderEntity rows; the constructor adds a placeholder with itemId -1, and
 * getItemViewType treats the final position as the add row, so rows added later must be inserted
 * before it. Row buttons hand work to small listener classes: DecrementClickListener lowers a
 * quantity and notifies quantityListener, and RemoveClickListener opens a popup whose choice
 * reaches detailListener. getSelectedEntities collects the rows with a positive quantity.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellaza.R;
import com.sellaza.entity.TakeOrderEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("UseSparseArrays")
public final class TakeOrderAdapter extends BaseAdapter {
    /**
     * View type ids returned by getItemViewType; they must stay within 0 to getViewTypeCount()
     * minus one, here 0 and 1.
     */
    public int itemViewType = 0;
    public int addItemViewType = 1;

    private int itemLayoutRes;

    Context context;
    boolean showImages;
    /**
     * Raw list of TakeOrderEntity; getEntity, getItemId and getView cast each element.
     */
    public List entities;
    OpenByIdCallback detailListener;
    OnEntityChangeListener quantityListener;

    /**
     * category only labels the add row; listener may be null, and then remove buttons get no
     * decrement handler.
     */
    public TakeOrderAdapter(Context context, OpenByIdCallback detailListener, String category, boolean showImages, OnEntityChangeListener listener) {
        this.itemLayoutRes = R.layout.take_order_item;
        this.context = context;
        this.showImages = showImages;
        this.detailListener = detailListener;

        this.entities = new ArrayList();
        this.quantityListener = listener;

        // the trailing "add item" row
        entities.add(new TakeOrderEntity(-1, null, 0.0, 0, category, null));
    }

    @Override
    public final Object getItem(int position) {
        return getEntity(position);
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled view already matches this position's type, because the list recycles per view
        // type, so only new views are inflated, and only item rows get a holder tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (getItemViewType(position) == itemViewType) {
                view = inflater.inflate(itemLayoutRes, parent, false);

                TakeOrderViewHolder holder = new TakeOrderViewHolder();
                holder.nameText = (TextView) view
                        .findViewById(R.id.textName);
                holder.descriptionText = (TextView) view
                        .findViewById(R.id.textDescription);
                holder.priceText = (TextView) view
                        .findViewById(R.id.textPrice);

                holder.imageView = (ImageView) view
                        .findViewById(R.id.imageViewDrinkFood);
                holder.quantityText = (TextView) view
                        .findViewById(R.id.textViewQuantity);

                holder.removeButton = view
                        .findViewById(R.id.textViewRemove);

                holder.totalText = (TextView) view
                        .findViewById(R.id.textViewTotal);
                holder.moreButton = view
                        .findViewById(R.id.imgMore);

                holder.container = view.findViewById(R.id.container);

                view.setTag(holder);
            } else if (getItemViewType(position) == addItemViewType) {
                view = inflater.inflate(R.layout.add_new_item, parent, false);
            }
        }

        // The add row carries no tag, so holder is null there and the add-item branch below labels
        // it.
        TakeOrderViewHolder holder = (TakeOrderViewHolder) view.getTag();

        final TakeOrderEntity entity = (TakeOrderEntity) entities.get(position);

        // Item rows need both a real id and a holder; the -1 placeholder or any tagless view gets
        // the add-item label instead.
        if (entity.itemId != -1 && holder != null) {
            final int itemId = entity.itemId;
            final int quantity = entity.quantity;
            final double price = entity.price;

            holder.nameText.setText(entity.name);

            // Items with portions show the portions text instead of one price, and later show no
            // total.
            if(entity.hasPortions()) {
                holder.priceText.setText(context.getString(R.string.prices_p, entity.portions));
            } else {
                holder.priceText.setText(PriceFormatter.format(price));
            }

            // Visibility and image are set on every bind because a recycled view still holds the
            // previous row's state.
            holder.imageView.setVisibility(showImages ? View.VISIBLE : View.GONE);
            // An item with no picture path, or whose load fails through DefaultFoodImageCallback,
            // shows the default food icon.
            if (showImages && !TextUtils.isEmpty(entity.picturePath)) {
                ImageLoader.getInstance().displayImage(entity.picturePath,
                        holder.imageView,
                        new DefaultFoodImageCallback(this));
            } else if (showImages) {
                holder.imageView.setImageResource(R.drawable.default_food_icon);
            }

            // Rows with a quantity are marked activated so the layout can style them as selected.
            holder.container.setActivated(quantity > 0);

            if (quantity > 0) {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.text_light));
                holder.priceText.setTextColor(context.getResources().getColor(R.color.text_light));

                holder.quantityText.setVisibility(View.VISIBLE);
                holder.quantityText.setText("x" + String.valueOf(quantity));
                holder.removeButton.setVisibility(View.VISIBLE);
                holder.moreButton.setVisibility(View.GONE);

                if(!entity.hasPortions()) {
                    holder.totalText.setVisibility(View.VISIBLE);
                    // The total is quantity times unit price: for example, 3 at 2.50 gives 7.50
                    // before formatting.
                    holder.totalText.setText(PriceFormatter.format(quantity * price));
                } else {
                    holder.totalText.setVisibility(View.GONE);
                }

                // The decrement handler notifies quantityListener, so it is only wired when that
                // listener exists.
                if (quantityListener != null) {
                    holder.removeButton.setOnClickListener(
                            new DecrementClickListener(this, entity, position));
                }
            } else {
                // INVISIBLE keeps the space of the quantity and total texts in unselected rows,
                // while the remove button is GONE and takes no space.
                holder.moreButton.setOnClickListener(new RemoveClickListener(this, itemId));

                holder.priceText.setTextColor(context.getResources().getColor(R.color.base_color_light));
                holder.nameText.setTextColor(context.getResources().getColor(R.color.dark_grey_color));
                holder.moreButton.setVisibility(View.VISIBLE);
                holder.quantityText.setVisibility(View.INVISIBLE);
                holder.removeButton.setVisibility(View.GONE);

                holder.totalText.setVisibility(View.INVISIBLE);
            }
        } else {
            TextView nameText = (TextView) view.findViewById(R.id.textName);
            // The add row's label is the add_item_p string filled with the category name.
            nameText.setText(context.getString(R.string.add_item_p, entity.category));
        }

        return view;
    }

    @Override
    public final int getCount() {
        return entities.size();
    }

    public final TakeOrderEntity getEntity(int position) {
        return (TakeOrderEntity) entities.get(position);
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // The last position is always the add row: with three items plus the placeholder the count
        // is 4, so position 3 is the add row.
        return position == getCount() - 1 ? addItemViewType : itemViewType;
    }

    @Override
    public final boolean hasStableIds() {
        // Ids come from itemId and stay stable only while each item id appears once in entities;
        // the placeholder's id is -1.
        return true;
    }

    @Override
    public final long getItemId(int position) {
        return ((TakeOrderEntity) entities.get(position)).itemId;
    }

    /**
     * Returns a new list of the same entity objects whose quantity is above zero; the placeholder
     * has quantity 0, so it is never included.
     */
    public final List getSelectedEntities() {
        List list = new ArrayList();
        for (TakeOrderEntity entity : (List<TakeOrderEntity>) entities) {
            if (entity.quantity > 0) {
                list.add(entity);
            }
        }

        return list;
    }
}
