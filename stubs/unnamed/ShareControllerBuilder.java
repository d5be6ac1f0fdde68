// Drive stand-in (Play services are not served): what the share client is built from.
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Unlike the Play services client builder, this stub has no add or build methods, only public
 * fields.
 */
public class ShareControllerBuilder {
	public Context context;
	public Looper looper;
	public Map apis = new HashMap();
	public Set<String> scopes = new HashSet<String>();
	public Set connectionCallbacks = new HashSet();
	public Set failedListeners = new HashSet();
	public String accountName;
	public int popupGravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
	public View popupView;
	public String packageName;

	public ShareControllerBuilder(Context context) {
		this.context = context;
		this.looper = context.getMainLooper();
		this.packageName = context.getPackageName();
	}
}
