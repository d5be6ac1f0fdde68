// Stand-in for Play services' client settings (not served): account, scopes and popup placement
// the share client was built with.
package com.google.android.gms.internal;

import android.view.View;

import java.util.Set;

public class ClientSettings {
	public final String accountName;
	public final Set<String> scopes;
	public final int popupGravity;
	public final View popupView;
	public final String packageName;

	public ClientSettings(String accountName, Set<String> scopes, int popupGravity, View popupView, String packageName) {
		this.accountName = accountName;
		this.scopes = scopes;
		this.popupGravity = popupGravity;
		this.popupView = popupView;
		this.packageName = packageName;
	}
}
