/*
 * Checks that SslTrustManager copies smtrust.jks from a base URL into the system temp directory,
 * points javax.net.ssl.trustStore at the copy, installs a host name verifier that accepts any host
 * and returns true. It returns false when the URL is malformed or the store is absent. These
 * settings are JVM-wide and persist after the test.
 */
package com.jalnotor.ssl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Setting up https trust from another server.
 * 
 */
public class SslTrustManagerTest {

	@Rule
	public TemporaryFolder source = new TemporaryFolder();

	@Test
	public void copiesTrustStoreAndTrustsAnyHost() throws Exception {
		// Arbitrary bytes are enough, because only the copied content is compared and setup still
		// reports success.
		byte[] store = { 1, 2, 3, 4 };
		Files.write(new File(source.getRoot(), "smtrust.jks").toPath(), store);

		assertTrue(new SslTrustManager(new UrlToFileCopier()).setupSsl(source.getRoot().toURI().toString()));

		File copy = new File(System.getProperty("java.io.tmpdir"), "smtrust.jks");
		assertArrayEquals(store, Files.readAllBytes(copy.toPath()));
		assertEquals(copy.getAbsolutePath(), System.getProperty("javax.net.ssl.trustStore"));
		assertTrue(HttpsURLConnection.getDefaultHostnameVerifier().verify("any.host", null));
	}

	@Test
	public void failsWhenCopyFails() {
		SslTrustManager manager = new SslTrustManager(new UrlToFileCopier());
		// Not a URL at all, so the copy cannot start.
		assertFalse(manager.setupSsl("no such scheme"));
		// TemporaryFolder gives each test a new empty folder, so no smtrust.jks exists here and
		// the copy fails.
		assertFalse(manager.setupSsl(source.getRoot().toURI().toString()));
	}

}
