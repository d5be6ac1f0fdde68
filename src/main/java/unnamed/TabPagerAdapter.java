/*
 * Supplies one TakeOrderFragment page per category name, passing each page its category, that
 * category's entity list from the map, and the edit mode flag in a Bundle. Tab titles are the
 * category names in upper case. Pages the pager instantiates are recorded by position so the owner
 * can read their selections. With no category list, the adapter reports zero pages.
 */
package unnamed;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

final class TabPagerAdapter extends FragmentStatePagerAdapter implements TabTitleProvider {
    private ArrayList categoryList;
    private HashMap entitiesMap;
    private boolean editMode;

    /**
     * Filled by instantiateItem and read by TakeOrderPagerFragment when Done is pressed. This
     * class only adds entries and never removes them.
     */
    public SparseArray fragments = new SparseArray();

    @Override
    public final Fragment getItem(final int position) {
        final Bundle args = new Bundle();
        // A category with no entry in the map gets a null list under "entities".
        args.putString("category", (String) this.categoryList.get(position));
        args.putParcelableArrayList("entities",
                (ArrayList) this.entitiesMap.get(this.categoryList.get(position)));
        args.putBoolean("edit_mode", this.editMode);
        return TakeOrderFragment.newInstance(args);
    }

    @Override
    public final CharSequence getPageTitle(final int position) {
        // toUpperCase() with no argument uses the default locale.
        return this.categoryList != null ? ((String) this.categoryList
                .get(position)).toUpperCase() : null;
    }

    public TabPagerAdapter(final FragmentManager fm,
            final ArrayList categories, final HashMap entitiesByCategory,
            final boolean editMode) {
        super(fm);
        this.categoryList = categories;
        this.entitiesMap = entitiesByCategory;
        this.editMode = editMode;
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {

        final TakeOrderFragment fragment = (TakeOrderFragment) super.instantiateItem(container,
                position);
        this.fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public final int getCount() {
        // Returning zero lets the adapter be set on the pager before the categories have loaded.
        if (this.categoryList != null) {
            return this.categoryList.size();

        }
        return 0;
    }

}
