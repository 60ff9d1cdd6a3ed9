/*
 * Demonstrates the whole login path. A Guice-built generator issues an encrypted token for a name
 * and the current time, and the token travels as a request parameter into the pre-authenticated
 * filter. The filter then goes through the provider manager and PearsonUserDetails and leaves an
 * Authentication in the security context. The filter test reuses filter(), so both run the same
 * wiring.
 */
package com.jalnotor.security;

import com.google.inject.Guice;
import com.jalnotor.security.filter.SuccessmakerPreAuthenticatedProcessingFilter;
import com.jalnotor.security.userdetails.PearsonUserDetails;

import java.util.Collections;

import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.security.authentication.ProviderManager;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetailsByNameServiceWrapper;
import org.springframework.security.web.authentication.preauth.PreAuthenticatedAuthenticationProvider;

/**
 * Example of a host application: issues a token for the given name, sends a
 * request carrying it as SM_TOKEN through the filter and prints who was
 * authenticated.
 * 
 */
public class Example {

	/**
	 * Wires the filter as a Spring Security configuration does: a
	 * ProviderManager holding a PreAuthenticatedAuthenticationProvider over
	 * PearsonUserDetails.
	 * 
	 * @return the filter, ready to use
	 */
	public static SuccessmakerPreAuthenticatedProcessingFilter filter() {
		// The provider hands the pre-authenticated principal to PearsonUserDetails through the
		// by-name wrapper; the user details test shows that loading by a token string yields the
		// token's user name with ROLE_ADMIN.
		PreAuthenticatedAuthenticationProvider provider = new PreAuthenticatedAuthenticationProvider();
		provider.setPreAuthenticatedUserDetailsService(new UserDetailsByNameServiceWrapper(new PearsonUserDetails()));
		ProviderManager manager = new ProviderManager();
		manager.setProviders(Collections.singletonList(provider));
		SuccessmakerPreAuthenticatedProcessingFilter filter = new SuccessmakerPreAuthenticatedProcessingFilter();
		filter.setAuthenticationManager(manager);
		// afterPropertiesSet asserts that an authentication manager is present, so it must follow
		// setAuthenticationManager.
		filter.afterPropertiesSet();
		return filter;
	}

	public static void main(String[] args) throws Exception {
		// Exactly one argument, the user name, is required; anything else exits with status 1.
		if (args.length != 1) {
			System.err.println("usage: Example USERNAME");
			System.exit(1);
		}
		SecurityTokenGenerator generator = Guice.createInjector().getInstance(SecurityTokenGenerator.class);
		// Issuing with the current time keeps the token within MAX_CREDENTIALS_TIMEOUT, so the
		// filter accepts it.
		String token = generator.generateSecurityToken(args[0], System.currentTimeMillis());
		System.out.println("token: " + token);

		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter(SecurityConstants.USER_AUTHENTICATION_TOKEN_NAME, token);
		filter().doFilter(request, new MockHttpServletResponse(), new MockFilterChain());

		// The filter leaves its result in the thread's security context, where it is read after
		// doFilter returns.
		Authentication user = SecurityContextHolder.getContext().getAuthentication();
		System.out.println(user.getName() + " " + user.getAuthorities());
	}

}
