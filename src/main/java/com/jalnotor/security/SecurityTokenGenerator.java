/*
 * Builds and reads login tokens. generateSecurityToken joins a username and a millisecond
 * timestamp with the delimiter and encrypts the result with the shared key through the injected
 * wrapper. decryptSecurityToken reverses this and rejects tokens that do not split into exactly
 * two fields, that carry a non-numeric time, or that are older than the timeout window.
 */
package com.jalnotor.security;

import com.google.inject.Inject;

import java.util.Calendar;

import org.apache.log4j.Logger;

/**
 * A class to handle the generation of a security token.
 * 
 */
public class SecurityTokenGenerator {

	private static final Logger log = Logger.getLogger(SecurityTokenGenerator.class);

	/**
	 * Supplied through the constructor; every encrypt and decrypt call goes through it.
	 */
	private SpringEncryptionWrapper encrypter;

	@Inject
	public SecurityTokenGenerator(SpringEncryptionWrapper encrypter) {
		this.encrypter = encrypter;
	}

	/**
	 * Generates an encrypted security token containing the logged in username
	 * and the current time on the server.
	 * 
	 * @param username
	 *            the logged in username
	 * @param serverCurrentTime
	 *            the current time on the server
	 * @return The encrypted token
	 */
	public String generateSecurityToken(String username, Long serverCurrentTime) {
		if (username == null) {
			throw new IllegalArgumentException("Username must be specified to generate security token.");
		}
		if (serverCurrentTime == null) {
			throw new IllegalArgumentException("ServerCurrentTime must be specified to generate security token.");
		}

		// First go ahead and combine the credential information and the server
		// time into a concatenated string so that they can be encrypted
		StringBuilder sb = new StringBuilder();
		sb.append(username);
		sb.append(SecurityConstants.USER_AUTHENTICATION_TOKEN_DELIMITER);
		// The time is written as a decimal number, so user admin at 1000 ms gives "admin;1000"; a
		// username containing the delimiter later splits into more than two fields and is
		// rejected.
		sb.append(serverCurrentTime);

		log.debug("Encrypting value: [" + sb.toString() + "]");

		return encrypter.encrypt(SecurityConstants.USER_AUTHENTICATION_TOKEN_ENCRYPTION_KEY, sb.toString());
	}

	/**
	 * Method to handle the decryption of a valid security token.
	 * 
	 * @param token
	 *            the encrypted security token
	 * @return the username contained within the token
	 * @throws InvalidCredentialsException
	 *             on a problem with the decryption of the token
	 */
	public String decryptSecurityToken(String token) throws InvalidCredentialsException {

		if (token == null) {
			throw new IllegalArgumentException("Username must be specified to generate security token.");
		}

		String decryptedValue = encrypter.decrypt(SecurityConstants.USER_AUTHENTICATION_TOKEN_ENCRYPTION_KEY, token);

		log.debug("Decrypted value: [" + decryptedValue + "]");

		// String.split drops trailing empty fields, so "admin;" yields one field and fails the
		// length check below.
		String[] result = decryptedValue.split(SecurityConstants.USER_AUTHENTICATION_TOKEN_DELIMITER);

		if (result.length != 2) {
			throw new InvalidCredentialsException("Token did not parse into a username and date");
		}

		Calendar tokenTime = null;
		try {
			tokenTime = Calendar.getInstance();
			// The second field must be milliseconds since the epoch, which is the form
			// generateSecurityToken writes.
			tokenTime.setTimeInMillis(Long.parseLong(result[1]));
		} catch (NumberFormatException nfe) {
			throw new InvalidCredentialsException("Invalid date in security token", nfe);
		}

		// Check to see what the current time in millis so that we can check to
		// see if the token is within
		// our window
		Calendar currentTime = Calendar.getInstance();

		// Add the maximum timeout window to the given token time so that we can
		// make sure that they have not
		// already passed that time
		tokenTime.add(Calendar.SECOND, SecurityConstants.MAX_CREDENTIALS_TIMEOUT);

		// A token stamped at 10:00:00 is accepted until 10:03:00 and rejected after that; a token
		// time in the future always passes this check.
		if (currentTime.after(tokenTime)) {
			// Then throw an InvalidCredentialsException to indicate that the
			// credentials have already timed out
			throw new InvalidCredentialsException("Credentials have already expired; date in token exceeds maximum timeout of "
																					+ SecurityConstants.MAX_CREDENTIALS_TIMEOUT + " seconds");
		}

		return result[0];

	}

}
