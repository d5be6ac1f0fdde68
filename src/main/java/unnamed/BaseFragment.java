/*
 * Fragment base that gives subclasses the global layout flags from AppSettings and a cached
 * AnalyticsApplication, and that hands itself and the outgoing bundle to BundleSaver on every
 * state save.
 */
package unnamed;

import android.app.Fragment;
import android.os.Bundle;

public class BaseFragment extends Fragment {
    private AnalyticsApplication app;

    protected static boolean isTabletLayout() {
        return AppSettings.tabletLayout;
    }

    protected static boolean isSecondaryFlag() {
        return AppSettings.secondaryFlag;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getActivity() != null) {
            app = (AnalyticsApplication) getActivity().getApplication();
        }
    }

    /**
     * Before onStart has cached it, or when onStart ran without an activity, this casts the host's
     * application on demand, so an activity must be attached by then.
     */
    public final AnalyticsApplication getApp() {
        if (app == null) {
            app = (AnalyticsApplication) getActivity().getApplication();
        }
        return app;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        BundleSaver.getInstance().saveFields(this, outState);
        super.onSaveInstanceState(outState);
    }
}
