/*
 * Prepares the JVM for https calls to a given server. The trust store file is downloaded from that
 * server through the injected copier into the temporary directory. It is then registered as the
 * JVM-wide trust store property, and a default hostname verifier is installed for
 * HttpsURLConnection. setupSsl returns false only when building the URL or copying the file fails,
 * and the property and verifier are process-wide settings.
 */
package com.jalnotor.ssl;

import java.io.File;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.apache.log4j.Logger;

/**
 * SslTrustManager is a class that will be responsible for making sure that
 * applications are able to communicate between one another using the https
 * protocol.
 * 
 */
public class SslTrustManager {

	private Logger log = Logger.getLogger(SslTrustManager.class);

	public static final String TRUST_FILENAME = "smtrust.jks";

	private UrlToFileCopier copier;

	public SslTrustManager(UrlToFileCopier copier) {
		this.copier = copier;
	}

	/**
	 * Method to set up the ssl trust store from the given source
	 * 
	 * @param source the server containing the smtrust.jks to copy
	 * @return true if successful, false if not
	 */
	public boolean setupSsl(String source) {
		String toUrl = "";
		File trustFilePath;
		try {

			// Construct the URL to retrieve the trust file from the source
			// specified, and a file path to store it locally
			toUrl = source + "/" + TRUST_FILENAME;
			// A malformed source throws MalformedURLException, which the catch below turns into a
			// false result.
			URL smtrustUrl = new URL(toUrl);

			trustFilePath = new File(System.getProperty("java.io.tmpdir") + "/" + TRUST_FILENAME);

			// Copy the trust file locally
			copier.copy(smtrustUrl, trustFilePath);
		} catch (Exception e) {
			log.error("Could not copy trusted file from source URL: " + toUrl, e);
			// Returning here, before the property is set, leaves any earlier trust store setting
			// in place.
			return false;
		}

		// Set the trust store file
		System.setProperty("javax.net.ssl.trustStore", trustFilePath.getAbsolutePath());

		// Create an empty hostname verifier so that certificate hostname does
		// not need to match
		HostnameVerifier hv = new HostnameVerifier() {
			@Override
			public boolean verify(String hostname, SSLSession sslSession) {
				return true;
			}
		};

		// Install the hostname verifier as the default
		HttpsURLConnection.setDefaultHostnameVerifier(hv);

		return true;
	}

}
