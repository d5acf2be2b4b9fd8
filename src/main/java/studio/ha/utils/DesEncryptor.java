/*
 * Encrypts two strings joined by a vertical bar, encoded as UTF-8, with Triple DES in ECB mode,
 * and returns the ciphertext as Base64 without line breaks. The key is the MD5 digest of a fixed
 * passphrase. Any exception leaves the result as an empty string.
 */
package studio.ha.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class DesEncryptor {

	public static String encrypt(String term1, String term2) {
		String result = "";
		try {
			String mainData = term1 + "|" + term2;

			final byte[] data = mainData.getBytes("UTF-8");
			final MessageDigest md = MessageDigest.getInstance("MD5");
			final byte[] digestOfPassword = md.digest("YOUR_SECRET_KEY"
					.getBytes("UTF-8"));

			final SecretKey key = new SecretKeySpec(digestOfPassword, "DESede");

			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS7Padding");
			
			cipher.init(Cipher.ENCRYPT_MODE, key);
			final byte[] p  = cipher.doFinal(data);
			result = Base64.encodeToString(p, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}

}
