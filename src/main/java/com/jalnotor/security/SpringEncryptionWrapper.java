/*
 * Passes the key and text straight to Spring Security's EncryptionUtils, so the token generator
 * receives a replaceable instance instead of calling static methods itself. Encrypt and decrypt
 * must use the same key for a round trip to return the original string.
 */
package com.jalnotor.security;

import org.springframework.security.util.EncryptionUtils;

/**
 * Class to wrap the calls to the Spring Encryption methods used in the
 * encrypting and decrypting of security tokens
 * 
 */
public class SpringEncryptionWrapper {

	/**
	 * Wrapper method to handle encryption
	 * 
	 * @param encryptionKey
	 *            the encryption key
	 * @param valueToEncrypt
	 *            the value to be encrypted
	 * @return the encrypted value
	 */
	public String encrypt(String encryptionKey, String valueToEncrypt) {
		return EncryptionUtils.encrypt(encryptionKey, valueToEncrypt);
	}

	/**
	 * Wrapper method to handle decryption
	 * 
	 * @param decryptionKey
	 *            the decryption key
	 * @param valueToDecrypt
	 *            the value to be decrypted
	 * @return the decrypted value
	 */
	public String decrypt(String decryptionKey, String valueToDecrypt) {
		return EncryptionUtils.decrypt(decryptionKey, valueToDecrypt);
	}

}
