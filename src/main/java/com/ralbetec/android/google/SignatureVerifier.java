package com.ralbetec.android.google;

import android.text.TextUtils;
import android.util.Base64;

import logging.Logger2;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Functions for authenticating app's purchase.
 */
public class SignatureVerifier {

    private static final String TAG = "b0";
    /**
     * Empty until setPublicKey is called. While it is empty, verify always returns false.
     */
    private static String publicKey = "";

    /**
     * Generates a PublicKey instance from a string containing the
     * Base64-encoded public key.
     *
     * @param encodedPublicKey Base64-encoded public key
     * @throws IllegalArgumentException if encodedPublicKey is invalid
     */
    private static PublicKey decodePublicKey(String encodedPublicKey) {
        // Returns null if RSA is unavailable or the key bytes are not a valid X.509 key. Malformed
        // Base64 is not caught here.
        PublicKey key = null;
        try {
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            key = keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            Logger2.d(TAG, "RSA is guaranteed to be available");
        } catch (InvalidKeySpecException e) {
            Logger2.d(TAG, "Invalid key specification: $e");
        }
        return key;
    }

    /**
     * Verifies that the signature matches the computed
     * signature on the data.  Returns true if the data is correctly signed.
     *
     * @param publicKey public key
     * @param signedData signed data
     * @param signature Base64-encoded signature
     * @return true if the data and signature match
     */
    private static boolean verifySignature(PublicKey publicKey, String signedData, String signature) {
        byte[] signatureBytes;
        try {
            // A signature that is not valid Base64 gives false instead of an exception.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Logger2.d(TAG, "Base64 decoding failed.");
            return false;
        }
        try {
            // The data bytes use the default charset, UTF-8 on Android, and must match the bytes
            // that were signed.
            Signature signatureAlgorithm = Signature.getInstance("SHA1withRSA");
            signatureAlgorithm.initVerify(publicKey);
            signatureAlgorithm.update(signedData.getBytes());

            if (!signatureAlgorithm.verify(signatureBytes)) {
                Logger2.d(TAG, "Signature verification failed...");
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            Logger2.d(TAG, "RSA is guaranteed to be available.");
        } catch (InvalidKeyException e) {
            Logger2.d(TAG, "Invalid key specification.");
        } catch (SignatureException e) {
            Logger2.d(TAG, "Signature exception.");
        }
        // Any crypto exception gives false. Only a successful verify returns true.
        return false;
    }


    /**
     * Returns false when the key, the purchase data or the signature is empty.
     */
    public static boolean verify(String purchaseData, String dataSignature) {
        // Do nothing if there is no public key.
        if(TextUtils.isEmpty(publicKey)){
            return false;
        }
        //Check these items are not empty
        if (TextUtils.isEmpty(purchaseData) || TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(dataSignature)) {
            Logger2.d(TAG, "Purchase verification failed: missing data.");
            return false;
        }
        PublicKey key = decodePublicKey(publicKey);
        return verifySignature(key, purchaseData, dataSignature);
    }

    /**
     * Expects a Base64 X.509 RSA public key. It is not checked here, so a bad key only shows up as
     * a failed verify.
     */
    public static void setPublicKey(String publicKey) {
        SignatureVerifier.publicKey = publicKey;
    }

}
