/*
 * Shows strings in a spinner, one text_spinner row per item, inflating a row only when no recycled
 * view is passed in. The closed view applies the light text color selector, but drop-down rows do
 * not. The item id is the position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellaza.R;

import java.util.ArrayList;
import java.util.List;

public final class TextSpinnerAdapter extends BaseAdapter {
    private Context context;
    public List items;

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // The row is inflated without a parent, and the casts below need its root to be a
        // TextView.
        if (view == null) view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.text_spinner, null);
        String item = (String) this.getItem(position);
        ((TextView) view).setText(item);
        ((TextView) view).setTextColor(context.getResources().getColorStateList(R.color.text_color_light_selector));
        return view;
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.text_spinner, null);
        }
        String item = (String) this.getItem(position);
        ((TextView) view).setText(item);
        return view;
    }

    /**
     * Linear search with equals that returns the first match or -1; for example, "b" in [a, b, b]
     * gives 1. A null entry in the list throws.
     */
    public final int indexOf(String item) {
        int found = -1;
        for (int i = 0; i < items.size(); i++) {
            if (((String) items.get(i)).equals(item)) {
                found = i;
                break;
            }
        }
        return found;
    }

    public final void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public TextSpinnerAdapter(Context context, List names) {
        this.context = context;
        // A null list becomes an empty ArrayList so that getCount has a list to size.
        items = names == null ? new ArrayList() : names;
    }
}
