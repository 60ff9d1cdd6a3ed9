package com.jalnotor.security;

/**
 * A common set of constants used throughout the application related
 * to the Security model.
 * 
 */
public class SecurityConstants {

	public static final String AUTHORIZATION_ROLE_ADMIN = "ROLE_ADMIN";

	public static final String USER_AUTHENTICATION_TOKEN_NAME = "SM_TOKEN";

	public static final String USER_AUTHENTICATION_TOKEN_ENCRYPTION_KEY = "CHANGE_ME_TOKEN_ENCRYPTION_KEY";

	public static final String USER_AUTHENTICATION_TOKEN_DELIMITER = ";";

	public static final int MAX_CREDENTIALS_TIMEOUT = 180;

}
