// Stand-in for Drive's Contents (Play services are not served): the open file a new Drive file is
// written into, kept by the Drive stand-in in the app's storage. Field names are those the code reads.
package com.google.android.gms.drive;

import android.os.ParcelFileDescriptor;

import java.io.File;

public class Contents {
	/** The open file. */
	public ParcelFileDescriptor b;
	/** The mode it was opened in. */
	public int d;
	/** Closed (committed). */
	public boolean f;
	/** Its output stream was taken. */
	public boolean g;
	public File file;

	public Contents(ParcelFileDescriptor b, int d, File file) {
		this.b = b;
		this.d = d;
		this.file = file;
	}
}
