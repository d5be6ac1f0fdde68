/*
 * Shows the login layout, inflated without a parent, so the container does not apply its root's
 * layout parameters.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellaza.R;

public final class LoginFragment extends BaseFragment {

  public LoginFragment() {
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
    final Bundle savedInstanceState) {

    return inflater.inflate(R.layout.login, null);
  }
}
