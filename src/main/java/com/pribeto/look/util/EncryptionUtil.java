/*
 * Hashes passwords with PBKDF2 and a random salt, storing them as base64 salt and base64 hash
 * joined by '$', and reversibly encrypts strings with AES under one built-in key. getSaltedHash
 * and checkHashEquals both go through hash, so a stored value verifies only if both sides use the
 * same algorithm, iteration count and key length. encrypt and decrypt share generateKey, the
 * cipher transformation and the base64 flags, so decrypt can read back only text made by encrypt.
 * Crypto provider failures are logged and come back as null results.
 */
package com.pribeto.look.util;

import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import timber.log.Timber;

public class EncryptionUtil {
	private static final String TAG = EncryptionUtil.class.getSimpleName();

	/**
	 * Number of random salt bytes per hash; 32 bytes encode to 44 base64 characters.
	 */
	private static final int SALT_LENGTH = 32;
	private static final String SALT_ALGORITHM = "SHA1PRNG";

	private static final String ENCRYPTION_ALGORITHM = "AES";

	private static final String HASH_ALGORITHM = "PBKDF2WithHmacSHA1";
	/**
	 * PBKDF2 round count and output size in bits; changing either makes every previously stored
	 * hash fail checkHashEquals.
	 */
	private static final int ITERATIONS = 20000;
	private static final int KEY_LENGTH = 256;

	/**
	 * Raw AES key material; its 16 entries make generateKey produce a 128-bit AES key.
	 */
	private static final byte[] SECURITY_KEY = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

	public static String getSaltedHash(String password) {
		String saltedHash = null;
		try {
			final SecureRandom sr = SecureRandom.getInstance(SALT_ALGORITHM);
			// A fresh salt on every call means hashing the same password twice gives different
			// stored strings.
			byte[] salt = sr.generateSeed(SALT_LENGTH);

			String hash = hash(password, salt);

			if (!TextUtils.isEmpty(hash)) {
				String base64Salt = new String(Base64.encode(salt, Base64.NO_WRAP));
				// Base64 never emits '$', so the separator is unambiguous; with a 32-byte salt and
				// 256-bit hash the result is 44 + 1 + 44 = 89 characters.
				saltedHash = base64Salt + "$" + hash;
				Timber.d("Hashed password");
			} else {
				Timber.w("Hash was empty");
			}
		} catch (NoSuchAlgorithmException nsae) {
			Timber.e(nsae, "NoSuchAlgorithmException occurred while getting hash. Algorithm: " + SALT_ALGORITHM);
		}

		// Null when the hash could not be computed; an empty password instead makes hash throw
		// IllegalArgumentException, which is not caught here.
		return saltedHash;
	}

	public static boolean checkHashEquals(String password, String passwordToCheckAgainst) {
		// Split the hashedPassword into salt and hash parts
		String[] saltAndPass = passwordToCheckAgainst.split("\\$");
		// Anything that is not exactly two parts is rejected rather than compared, e.g. a value
		// with no '$', an extra '$', or a trailing '$' whose empty part split drops.
		if (saltAndPass.length != 2) {
			throw new IllegalStateException("The stored password should have the form 'salt$hash'");
		}
		String salt = saltAndPass[0];

		// Re-derives the hash with the stored salt, so the same password yields the same base64
		// string as when it was stored.
		String hashOfInput = hash(password, Base64.decode(salt, Base64.NO_WRAP));
		return hashOfInput.equals(saltAndPass[1]);
	}

	/**
	 * Computes a salted PBKDF2 hash of given plaintext password.
	 * Empty passwords are not supported.
	 */
	private static String hash(String password, byte[] salt) {
		String hash = null;
		try {
			// The check sits inside the try, but IllegalArgumentException is not among the caught
			// types, so it propagates to the caller.
			if (TextUtils.isEmpty(password)) {
				throw new IllegalArgumentException("No password was entered to hash.");
			}

			SecretKeyFactory skf = SecretKeyFactory.getInstance(HASH_ALGORITHM);
			// 20000 rounds of HMAC-SHA1 produce a 256-bit key whose raw 32 bytes are the hash.
			SecretKey key = skf.generateSecret(new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, KEY_LENGTH));
			hash = new String(Base64.encode(key.getEncoded(), Base64.NO_WRAP));
		} catch (NoSuchAlgorithmException nsae) {
			Timber.e(nsae, "NoSuchAlgorithmException occurred while generating hash. Algorithm: " + HASH_ALGORITHM);
		} catch (InvalidKeySpecException ikse) {
			Timber.e(ikse, "InvalidKeySpecException occurred while generating hash.");
		}

		return hash;
	}

	public static String encrypt(String data) {
		String encryptedData;
		// Null input maps to null output without touching the cipher.
		if (data == null) {
			encryptedData = null;
		} else {
			encryptedData = null;

			try {
				Key key = generateKey();
				Cipher cipher = Cipher.getInstance(ENCRYPTION_ALGORITHM);
				cipher.init(Cipher.ENCRYPT_MODE, key);
				// getBytes here and new String in decrypt both use the platform default charset,
				// so the round trip relies on the same charset at both ends.
				byte[] encVal = cipher.doFinal(data.getBytes());
				// NO_WRAP keeps the base64 on one line, matching the flag decrypt decodes with.
				encryptedData = new String(Base64.encode(encVal, Base64.NO_WRAP));
			} catch (NoSuchAlgorithmException nsae) {
				Timber.e(nsae, "NoSuchAlgorithmException occurred during encryption");
			} catch (NoSuchPaddingException nspe) {
				Timber.e(nspe, "NoSuchPaddingException occurred during encryption");
			} catch (BadPaddingException bpe) {
				Timber.e(bpe, "BadPaddingException occurred during encryption");
			} catch (IllegalBlockSizeException ibse) {
				Timber.e(ibse, "IllegalBlockSizeException occurred during encryption");
			} catch (InvalidKeyException ike) {
				Timber.e(ike, "InvalidKeyException occurred during encryption");
			}
		}

		return encryptedData;
	}

	public static String decrypt(String encryptedData) {
		String decryptedData;
		if (encryptedData == null) {
			decryptedData = null;
		} else {
			decryptedData = null;

			try {
				Key key = generateKey();
				Cipher cipher = Cipher.getInstance(ENCRYPTION_ALGORITHM);
				cipher.init(Cipher.DECRYPT_MODE, key);
				// Malformed base64 makes decode throw IllegalArgumentException, which none of the
				// catch blocks handle.
				byte[] decodedValue = Base64.decode(encryptedData, Base64.NO_WRAP);
				// Ciphertext whose length or padding does not fit the cipher ends in one of the
				// caught exceptions, is logged, and null is returned.
				byte[] decryptedValue = cipher.doFinal(decodedValue);
				decryptedData = new String(decryptedValue);
			} catch (NoSuchAlgorithmException nsae) {
				Timber.e(nsae, "NoSuchAlgorithmException occurred during encryption");
			} catch (NoSuchPaddingException nspe) {
				Timber.e(nspe, "NoSuchPaddingException occurred during encryption");
			} catch (BadPaddingException bpe) {
				Timber.e(bpe, "BadPaddingException occurred during encryption");
			} catch (IllegalBlockSizeException ibse) {
				Timber.e(ibse, "IllegalBlockSizeException occurred during encryption");
			} catch (InvalidKeyException ike) {
				Timber.e(ike, "InvalidKeyException occurred during encryption");
			}
		}

		return decryptedData;
	}

	private static Key generateKey() {
		// A new key object on every call wraps the same bytes, so encrypt and decrypt always use
		// the same key.
		return new SecretKeySpec(SECURITY_KEY, ENCRYPTION_ALGORITHM);
	}
}
