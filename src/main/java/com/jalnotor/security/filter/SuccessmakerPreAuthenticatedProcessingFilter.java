/*
 * Replaces the header lookup of Spring's RequestHeaderAuthenticationFilter with a request
 * parameter lookup, so the still-encrypted token becomes the pre-authenticated principal handed on
 * to authentication.
 */
package com.jalnotor.security.filter;

import com.jalnotor.security.SecurityConstants;

import javax.servlet.http.HttpServletRequest;

import org.springframework.security.web.authentication.preauth.RequestHeaderAuthenticationFilter;

/**
 * Custom subclass that reads the encrypted token from the application specific
 * request parameter.
 * 
 */
public class SuccessmakerPreAuthenticatedProcessingFilter extends RequestHeaderAuthenticationFilter {

	/**
	 * @see org.springframework.security.web.authentication.preauth.AbstractPreAuthenticatedProcessingFilter#getPreAuthenticatedPrincipal(javax.servlet.http.HttpServletRequest)
	 */
	@Override
	protected Object getPreAuthenticatedPrincipal(HttpServletRequest request) {
		// Returns null when the parameter is absent, and the parent filter then skips
		// pre-authentication for that request.
		return request.getParameter(SecurityConstants.USER_AUTHENTICATION_TOKEN_NAME);
	}

}
