/*
 * Supplies the entries of the action bar's navigation spinner from the historical_actions string
 * array. The closed spinner shows the selected entry as plain text. Each drop-down row also gets a
 * left icon: the first row gets one icon and every other row gets the other. Both views reuse
 * convertView when given and assume the inflated layout's root is a TextView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellaza.R;

public final class ActionBarSpinnerAdapter extends BaseAdapter {
    private Context context;
    private String[] actions;

    public ActionBarSpinnerAdapter(Context context) {
        this.context = context;
        // The array is read once, so getCount, getItem and the views all index the same array for
        // the adapter's lifetime.
        actions = context.getResources().getStringArray(R.array.historical_actions);
    }

    @Override
    public int getCount() {
        return actions.length;
    }

    @Override
    public Object getItem(int position) {
        return actions[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the string's hash, so two entries with equal text share an id.
        return actions[position].hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            final LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.actionbar_spinner, parent, false);
        }
        ((TextView) view).setText(actions[position]);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            final LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.text_historical_action_spinner, parent, false);
        }
        ((TextView) view).setText(actions[position]);
        ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(
                position == 0 ?  R.drawable.ic_historical_action : R.drawable.ic_take_order_action, 0, 0, 0);
        return view;
    }
}
