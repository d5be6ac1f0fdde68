package unnamed;

import android.os.Bundle;

/**
 * A title paired with an arguments bundle, both stored as given.
 */
public final class FragmentArgs {
	public String title;
	public Bundle arguments;

	public FragmentArgs(String title, Bundle args) {
		this.title = title;
		this.arguments = args;
	}
}
