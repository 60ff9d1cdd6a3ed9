/*
 * Runs requests through the filter built by Example.filter() and then inspects the thread's
 * security context. A fresh token yields an Authentication named after the token's user with
 * ROLE_ADMIN. A missing or expired token leaves the context empty. In every case the chain must
 * continue, so a rejected token never blocks the request.
 */
package com.jalnotor.security.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.inject.Guice;
import com.jalnotor.security.Example;
import com.jalnotor.security.SecurityConstants;
import com.jalnotor.security.SecurityTokenGenerator;

import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Logging a request in by its SM_TOKEN parameter, through the filter
 * wired as the Example wires it.
 * 
 */
public class SuccessmakerPreAuthenticatedProcessingFilterTest {

	private final SecurityTokenGenerator generator = Guice.createInjector().getInstance(SecurityTokenGenerator.class);

	/**
	 * The context is bound to the thread and outlives a test, so clearing it after each one stops
	 * a login in one test from breaking another test's null check.
	 */
	@After
	public void clearContext() {
		SecurityContextHolder.clearContext();
	}

	/**
	 * A null token means the request carries no SM_TOKEN parameter at all.
	 */
	private Authentication filter(String token) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		if (token != null) {
			request.addParameter("SM_TOKEN", token);
		}
		MockFilterChain chain = new MockFilterChain();
		Example.filter().doFilter(request, new MockHttpServletResponse(), chain);
		// MockFilterChain records the request only when it is invoked, so a non-null value proves
		// the filter passed the request on.
		assertNotNull("the chain goes on", chain.getRequest());
		return SecurityContextHolder.getContext().getAuthentication();
	}

	@Test
	public void logsInUserOfToken() throws Exception {
		Authentication authentication = filter(generator.generateSecurityToken("alice", System.currentTimeMillis()));
		assertEquals("alice", authentication.getName());
		assertEquals("[ROLE_ADMIN]", authentication.getAuthorities().toString());
	}

	@Test
	public void leavesRequestWithoutValidTokenUnauthenticated() throws Exception {
		assertNull(filter(null));
		// The token decodes but was issued one second past the limit, so no user is logged in.
		assertNull(filter(generator.generateSecurityToken("alice", System.currentTimeMillis() - (SecurityConstants.MAX_CREDENTIALS_TIMEOUT + 1) * 1000L)));
	}

}
