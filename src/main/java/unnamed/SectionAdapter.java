/*
 * ArrayAdapter over section entities, with one row per section that shows its name plus delete and
 * edit buttons. The constructor builds idIndex, which maps each section object to its index in the
 * initial list, and getItemId serves that index as a stable row id. deleteSection runs an
 * asynchronous delete on the categories content URI for one section id.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sellaza.R;
import com.sellaza.entity.SectionEntity;

import java.util.ArrayList;
import java.util.HashMap;

public final class SectionAdapter extends ArrayAdapter {
    public ArrayList sections;
    final int noPosition = -1;
    Context context;
    /**
     * Keyed by the section objects themselves, so lookups rely on SectionEntity's equals and
     * hashCode. It is filled only in the constructor, and equal sections keep the last index put.
     */
    HashMap idIndex;

    public SectionAdapter(Context context, ArrayList sections) {
        // The superclass keeps the same list, so getItem reads the sections passed in here.
        super(context, R.layout.section_item, R.id.textSection, sections);

        this.idIndex = new HashMap();
        this.sections = sections;
        this.context = context;

        // A null list leaves idIndex empty, and then getItemId returns -1 for every position.
        if (sections != null) {
            for (int i = 0; i < sections.size(); i++) {
                idIndex.put(sections.get(i), i);
            }
        }
    }

    @Override
    public final long getItemId(int position) {
        long id = -1;
        // The bounds check uses idIndex's size, so positions outside 0 to size-1 give -1.
        if (position < 0 || position >= idIndex.size()) {
            return id;
        }
        SectionEntity section = (SectionEntity) getItem(position);
        // The id is the section's index from construction time, not its current position.
        id = (Integer) idIndex.get(section);
        return id;
    }

    @Override
    public final boolean hasStableIds() {
        // Declares the ids stable because they come from idIndex rather than from positions.
        return true;
    }

    public static void deleteSection(Context context, String sectionId) {

        // The context becomes the delete listener only when it implements ItemDeletionListener;
        // otherwise null is passed.
        ItemDeletionListener listener = context instanceof ItemDeletionListener ? (ItemDeletionListener) context : null;

        ListenerQueryHandler handler = new ListenerQueryHandler(context.getContentResolver(), listener);
        // Targets the categories URI with the section id appended as its last path segment, using
        // token 0 and no selection.
        handler.startDelete(0, null, CategoriesTable.CONTENT_URI.buildUpon().appendPath(sectionId)
                .build(), null, null);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SectionViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.section_item, parent, false);
            holder = new SectionViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.textSection);
            holder.deleteButton = convertView.findViewById(R.id.imgCancel);
            holder.editButton = convertView.findViewById(R.id.imgEdit);
            convertView.setTag(holder);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }

        SectionEntity section = (SectionEntity) getItem(position);

        holder.nameText.setText(section.category);
        // New listeners are made on every bind, so a recycled row always acts on the section it
        // now shows.
        holder.deleteButton.setOnClickListener(new SectionClickListener(this, section));
        holder.editButton.setOnClickListener(new SectionDialogClickListener(this, holder, section));

        return convertView;
    }
}
