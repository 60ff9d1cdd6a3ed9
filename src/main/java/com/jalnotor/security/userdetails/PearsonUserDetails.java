/*
 * Turns the encrypted token, received in the username position, into a Spring Security user. A
 * fresh Guice injector builds the token generator, the token is decrypted and checked for age, and
 * the name inside becomes an enabled, unlocked user holding the admin role. Token failures are
 * rethrown as UsernameNotFoundException, the exception Spring expects from a failed user lookup.
 */
package com.jalnotor.security.userdetails;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.jalnotor.security.InvalidCredentialsException;
import com.jalnotor.security.SecurityConstants;
import com.jalnotor.security.SecurityTokenGenerator;

import java.util.ArrayList;
import java.util.List;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.GrantedAuthorityImpl;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

/**
 * UserDetailsService that receives the encrypted security token (taken from the
 * 'SM_TOKEN' request parameter by the SuccessmakerPreAuthenticatedProcessingFilter)
 * as the user name. The token is decrypted and, if valid and not expired, a user
 * with the ROLE_ADMIN role is returned.
 **/
public class PearsonUserDetails implements UserDetailsService {

	/**
	 * The encrypted token is passed as the 'userName'.
	 * 
	 * @see org.springframework.security.core.userdetails.UserDetailsService#loadUserByUsername(java.lang.String)
	 */
	public UserDetails loadUserByUsername(String userName) {

		try {

			GrantedAuthority grantedAuthority = new GrantedAuthorityImpl(SecurityConstants.AUTHORIZATION_ROLE_ADMIN);

			// If the decryption of the token was valid, then return a UserDetails User object to use during this request.

			Injector injector = Guice.createInjector();

			// Guice builds the generator and its wrapper from their constructors with no modules,
			// and a new injector is created on every call.
			SecurityTokenGenerator tokenGenerator = injector.getInstance(SecurityTokenGenerator.class);

			String decryptedUser = tokenGenerator.decryptSecurityToken(userName);

			List<GrantedAuthority> grantedAuthoritiesList = new ArrayList<GrantedAuthority>();
			// Assign the ROLE_ADMIN role to the user.
			grantedAuthoritiesList.add(grantedAuthority);
			// The decrypted name also serves as the password; the four true flags mark the account
			// enabled, not expired, credentials not expired and not locked.
			return new User(decryptedUser, decryptedUser, true, true, true, true, grantedAuthoritiesList);

		} catch (InvalidCredentialsException e) {
			// Expired tokens and tokens that do not parse into a name and a time reach Spring as a
			// failed lookup carrying the original message.
			throw new UsernameNotFoundException(e.getMessage(), e);
		}

	}
}
