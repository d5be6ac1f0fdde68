/*
 * Report fragment that differs from its base only in the detail layout it assigns to layoutRes.
 */
package unnamed;

import com.sellaza.R;

public final class ReportDetailFragment extends BaseReportFragment {
    
    public ReportDetailFragment() {
        this.layoutRes = R.layout.report_detail_fragment;
    }
    
    public static ReportDetailFragment create() {
        return new ReportDetailFragment();
    }
}
