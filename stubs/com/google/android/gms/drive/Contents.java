// Stand-in for Drive's Contents (Play services are not served): the open file a new Drive file is
// written into, kept by the Drive stand-in in the app's storage.
package com.google.android.gms.drive;

import android.os.ParcelFileDescriptor;

import java.io.File;

public class Contents {
	/** The open file. */
	public ParcelFileDescriptor fileDescriptor;
	/** The mode it was opened in. */
	public int mode;
	/** Closed (committed). */
	public boolean closed;
	/** Its output stream was taken. */
	public boolean outputStreamTaken;
	public File file;

	public Contents(ParcelFileDescriptor fileDescriptor, int mode, File file) {
		this.fileDescriptor = fileDescriptor;
		this.mode = mode;
		this.file = file;
	}
}
