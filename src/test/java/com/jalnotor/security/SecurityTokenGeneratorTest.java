/*
 * Checks the token round trip. The generator encrypts "name;millis" under the token key, and
 * reading decrypts the token and returns the name. Reading rejects a token older than
 * MAX_CREDENTIALS_TIMEOUT seconds or one not of that shape. The encrypter field encrypts raw
 * strings under the same key, so malformed tokens can be built directly.
 */
package com.jalnotor.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.inject.Guice;

import org.junit.Test;

/**
 * Issuing and reading a login token, and the encryption beneath.
 * 
 */
public class SecurityTokenGeneratorTest {

	private final SpringEncryptionWrapper encrypter = new SpringEncryptionWrapper();

	private final SecurityTokenGenerator generator = Guice.createInjector().getInstance(SecurityTokenGenerator.class);

	/**
	 * Builds tokens without the generator, so tests can supply payloads that lack the separator or
	 * a numeric time.
	 */
	private String encrypted(String value) {
		return encrypter.encrypt(SecurityConstants.USER_AUTHENTICATION_TOKEN_ENCRYPTION_KEY, value);
	}

	@Test
	public void issuesTokenOfNameAndTime() {
		String token = generator.generateSecurityToken("alice", 123L);
		assertEquals("alice;123", encrypter.decrypt(SecurityConstants.USER_AUTHENTICATION_TOKEN_ENCRYPTION_KEY, token));
	}

	@Test
	public void issuingNeedsNameAndTime() {
		assertThrows(IllegalArgumentException.class, () -> generator.generateSecurityToken(null, 123L));
		assertThrows(IllegalArgumentException.class, () -> generator.generateSecurityToken("alice", null));
	}

	@Test
	public void readsNameOfFreshToken() throws Exception {
		// Five seconds inside the limit: with a timeout of T seconds, a token issued at now minus
		// (T−5)·1000 ms still reads back as valid.
		long almostExpired = System.currentTimeMillis() - (SecurityConstants.MAX_CREDENTIALS_TIMEOUT - 5) * 1000L;
		assertEquals("alice", generator.decryptSecurityToken(generator.generateSecurityToken("alice", almostExpired)));
	}

	@Test
	public void rejectsExpiredOrMalformedTokens() {
		// One second past the limit, so the age check rejects it.
		long expired = System.currentTimeMillis() - (SecurityConstants.MAX_CREDENTIALS_TIMEOUT + 1) * 1000L;
		assertThrows(InvalidCredentialsException.class, () -> generator.decryptSecurityToken(generator.generateSecurityToken("alice", expired)));
		// "alice" has no separator and "alice;soon" has a non-numeric time; both fail with
		// InvalidCredentialsException, while a null token is an IllegalArgumentException instead.
		assertThrows(InvalidCredentialsException.class, () -> generator.decryptSecurityToken(encrypted("alice")));
		assertThrows(InvalidCredentialsException.class, () -> generator.decryptSecurityToken(encrypted("alice;soon")));
		assertThrows(IllegalArgumentException.class, () -> generator.decryptSecurityToken(null));
	}

	@Test
	public void encryptionRoundTrips() {
		// A key other than the token key also round trips, so the wrapper is not tied to one key.
		String encrypted = encrypter.encrypt("another key of 24 bytes or more", "secret value");
		assertEquals("secret value", encrypter.decrypt("another key of 24 bytes or more", encrypted));
	}

}
