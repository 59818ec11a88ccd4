/*
 * Checks a purchase by verifying a SHA1withRSA signature over its original JSON. The RSA public
 * key is given as Base64-encoded X.509 data. verify calls verifyPurchase, which rejects empty
 * input, then decodes the key with decodePublicKey and checks it with verifySignature. Most
 * failures are logged and reported as false. A missing algorithm is rethrown as RuntimeException.
 */
package com.lanrivio.base.billing;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

class SignatureVerifier implements PurchaseVerifier {

    private static final String TAG = "IABUtil/Security";

    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    /**
     * If this is null or empty, every verification returns false at the check on 546.
     */
    private final String publicKeyBase64;

    public SignatureVerifier(String publicKeyBase64) {
        this.publicKeyBase64 = publicKeyBase64;
    }

    @Override
    public boolean verify(BillingResult billingResult, Purchase purchase) {
        // Verifies the original JSON as the signed data against the signature; billingResult is not used.
        return verifyPurchase(purchase.getOriginalJson(), purchase.getSignature());
    }

    private static PublicKey decodePublicKey(String publicKeyBase64) throws IOException {
        try {
            // Invalid Base64 throws IllegalArgumentException, which neither this method nor
            // verifyPurchase catches.
            byte[] decodedKey = Base64.decode(publicKeyBase64, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            String message = "Invalid key specification: " + e;
            Log.w(TAG, message);
            // Rethrowing as IOException lets verifyPurchase log the problem and return false.
            throw new IOException(message);
        }
    }

    /**
     * The boxed Boolean is unboxed in verifyPurchase; every path returns a non-null value or
     * throws.
     */
    private static Boolean verifySignature(PublicKey publicKey, String signedData, String signatureBase64) {
        byte[] signatureBytes;
        try {
            signatureBytes = Base64.decode(signatureBase64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Base64 decoding failed.");
            return false;
        }

        try {
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initVerify(publicKey);
            // String.getBytes() uses the platform default charset, UTF-8 on Android, so these
            // bytes must match the bytes that were signed.
            signature.update(signedData.getBytes());
            if (!signature.verify(signatureBytes)) {
                Log.w(TAG, "Signature verification failed...");
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            Log.e(TAG, "Invalid key specification.");
        } catch (SignatureException e) {
            Log.e(TAG, "Signature exception.");
        }
        // InvalidKeyException and SignatureException fall through to here after logging.
        return false;
    }

    public boolean verifyPurchase(String signedData, String signature) {
        // A null or empty signed text, key or signature gives false before any decoding happens.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(publicKeyBase64) || TextUtils.isEmpty(signature)) {
            Log.w(TAG, "Purchase verification failed: missing data.");
            return false;
        }

        try {
            PublicKey publicKey = decodePublicKey(publicKeyBase64);
            return verifySignature(publicKey, signedData, signature);
        } catch (IOException e) {
            Log.e(TAG, "Error generating PublicKey from encoded key: " + e.getMessage());
            return false;
        }
    }
}
