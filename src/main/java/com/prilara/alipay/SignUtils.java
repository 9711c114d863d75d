/*
 * Signs text with RSA. The Base64 private key is decoded into a PKCS#8 spec for an RSA KeyFactory,
 * the UTF-8 bytes of data are signed with SHA1WithRSA, and the signature is returned
 * Base64-encoded. Any exception is printed and yields null.
 */
package com.prilara.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class SignUtils {
	private static final String RSA_ALGORITHM = "RSA";
	private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";
	private static final String CHARSET_NAME = "UTF-8";
	public static String sign(String data, String priKey) {
		try {
			PKCS8EncodedKeySpec pkcs8 = new PKCS8EncodedKeySpec(
					Base64.decode(priKey));
			KeyFactory keyf = KeyFactory.getInstance(RSA_ALGORITHM);
			PrivateKey prikey = keyf.generatePrivate(pkcs8);
			Signature signature = Signature
					.getInstance(SIGNATURE_ALGORITHM);
			signature.initSign(prikey);
			signature.update(data.getBytes(CHARSET_NAME));
			byte[] signed = signature.sign();
			return Base64.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
