/*
 * Checks that PearsonUserDetails treats the user name it is given as a token. A fresh token loads
 * an enabled user named after the token's user, holding only ROLE_ADMIN. An expired token is
 * reported as UsernameNotFoundException, the same failure as an unknown user.
 */
package com.jalnotor.security.userdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.inject.Guice;
import com.jalnotor.security.SecurityConstants;
import com.jalnotor.security.SecurityTokenGenerator;

import org.junit.Test;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

/**
 * Loading the user of a token.
 * 
 */
public class PearsonUserDetailsTest {

	private final SecurityTokenGenerator generator = Guice.createInjector().getInstance(SecurityTokenGenerator.class);

	@Test
	public void loadsAdminOfValidToken() {
		UserDetails user = new PearsonUserDetails().loadUserByUsername(generator.generateSecurityToken("alice", System.currentTimeMillis()));
		assertEquals("alice", user.getUsername());
		assertTrue(user.isEnabled());
		assertEquals("[ROLE_ADMIN]", user.getAuthorities().toString());
	}

	@Test
	public void expiredTokenIsUnknownUser() {
		// Issued one second more than MAX_CREDENTIALS_TIMEOUT seconds ago, so it is past its
		// limit.
		String expired = generator.generateSecurityToken("alice", System.currentTimeMillis() - (SecurityConstants.MAX_CREDENTIALS_TIMEOUT + 1) * 1000L);
		assertThrows(UsernameNotFoundException.class, () -> new PearsonUserDetails().loadUserByUsername(expired));
	}

}
