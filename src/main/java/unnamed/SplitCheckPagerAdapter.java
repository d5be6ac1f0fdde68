/*
 * Three-page pager for splitting a check. Pages 0, 1 and 2 are the options, check and detail
 * fragments, each built from the activity's extras. Live fragments are tracked by position: they
 * are added in instantiateItem and removed in destroyItem. getFragment therefore returns only a
 * fragment the pager currently holds, and null otherwise.
 */
package unnamed;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.sellaza.SplitCheckActivity;

public final class SplitCheckPagerAdapter extends FragmentStatePagerAdapter {
    final SplitCheckActivity activity;
    /**
     * Position to live Fragment.
     */
    SparseArray fragments = new SparseArray();

    public SplitCheckPagerAdapter(SplitCheckActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // super may return a restored fragment instead of a new one from getItem; recording the
        // result here covers both cases.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        this.fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before the state adapter drops the fragment, so getFragment never
        // returns a destroyed page.
        this.fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public final Fragment getFragment(int position) {
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public final Fragment getItem(int position) {
        BaseFragment newInstance;
        switch (position) {
            case 0:
                newInstance = SplitOptionsFragment.newInstance(this.activity.extras);
                break;
            case 1:
                newInstance = SplitCheckFragment.newInstance(this.activity.extras);
                break;
            case 2:
                newInstance = SplitDetailFragment.newInstance(this.activity.extras);
                break;
            default:
                // Not reached while getCount returns 3.
                newInstance = null;
                break;
        }
        return newInstance;
    }

    @Override
    public final int getCount() {
        return 3;
    }
}
