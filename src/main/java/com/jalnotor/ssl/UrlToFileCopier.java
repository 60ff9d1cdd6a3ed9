/*
 * Streams the bytes a URL serves into a local file, overwriting any file already there; the
 * trust-store setup uses it to fetch the store.
 */
package com.jalnotor.ssl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copies what a URL serves into a local file.
 * 
 */
public class UrlToFileCopier {

	/**
	 * Copies the contents of the source URL into the destination file,
	 * replacing it.
	 * 
	 * @param source the URL to read
	 * @param destination the file to write
	 * @throws IOException if the URL cannot be read or the file written
	 */
	public void copy(URL source, File destination) throws IOException {
		InputStream in = source.openStream();
		try {
			Files.copy(in, destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} finally {
			// Closing in finally releases the URL stream even when the copy throws, and the
			// exception still reaches the caller.
			in.close();
		}
	}

}
