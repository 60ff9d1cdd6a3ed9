/*
 * Holds the shared role name, request parameter name, token key, field delimiter and expiry window
 * that the token classes, the filter and the user details service all read.
 */
package com.jalnotor.security;

/**
 * A common set of constants used throughout the application related
 * to the Security model.
 * 
 */
public class SecurityConstants {

	public static final String AUTHORIZATION_ROLE_ADMIN = "ROLE_ADMIN";

	public static final String USER_AUTHENTICATION_TOKEN_NAME = "SM_TOKEN";

	/** The shared token key: set the system property security.token.encryption.key in each application. */
	public static final String USER_AUTHENTICATION_TOKEN_ENCRYPTION_KEY = System.getProperty("security.token.encryption.key", "CHANGE_ME_TOKEN_ENCRYPTION_KEY");

	public static final String USER_AUTHENTICATION_TOKEN_DELIMITER = ";";

	/**
	 * Seconds a token stays valid after the time stored inside it.
	 */
	public static final int MAX_CREDENTIALS_TIMEOUT = 180;

}
