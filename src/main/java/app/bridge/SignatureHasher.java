package app.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Extends ContextWrapper so that getPackageName and getPackageManager come from the base context.
 */
public class SignatureHasher extends ContextWrapper {
    public static final String TAG = SignatureHasher.class.getSimpleName();

    public SignatureHasher(Context base) {
        super(base);
    }

    /**
     * Hashes the package name together with each signing certificate of this application
     * into a short fixed-size string.
     *
     * @return a list with the hash -described above- for every signing
     * certificate of this application package name.
     */
    public ArrayList<String> getAppSignatureHashes() {
        // Stays empty if the package cannot be found.
        ArrayList<String> appSignatures = new ArrayList<>();
        try {
            final String packageName = getPackageName();
            final PackageManager packageManager = getPackageManager();
            final Signature[] signatures =
                    packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            for (Signature signature : signatures) {
                final String hash = hashPackage(packageName, signature.toCharsString());
                // A null hash (no SHA-256 available) is skipped, so the list can be shorter than
                // the number of signatures.
                if (hash != null) {
                    appSignatures.add(hash);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Unable to find package to obtain hash.", e);
        }
        return appSignatures;
    }

    /**
     * Hashes the application package name and a signing certificate with SHA-256.
     *
     * @param packageName:            the package name of the application.
     * @param signatureCharsAsString: the signature chars as returned by {@link Signature#toCharsString()}
     * @return the 11-char hash, or null if SHA-256 hashing algorithm is not available.
     */
    public static String hashPackage(String packageName, String signatureCharsAsString) {
        // The hash input is the package name, a single space, then the certificate's char string.
        String signature = packageName + " " + signatureCharsAsString;
        String hash;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(signature.getBytes(StandardCharsets.UTF_8));
            final int HASH_LENGTH = 9;
            // Keeps the first 9 of the 32 SHA-256 digest bytes.
            byte[] hashSignature = Arrays.copyOfRange(messageDigest.digest(), 0, HASH_LENGTH);
            // no padding, no line wrapping
            final int BASE64_FLAGS = Base64.NO_PADDING | Base64.NO_WRAP;
            // 9 bytes is a multiple of 3, so the base64 text is exactly 12 chars and needs no
            // padding.
            hash = Base64.encodeToString(hashSignature, BASE64_FLAGS);

            final int RESPONSE_LENGTH = 11;
            // Cutting 12 chars to 11 drops the last char, leaving 66 of the 72 bits.
            hash = hash.substring(0, RESPONSE_LENGTH);
            Log.d(TAG, String.format("pkg: %s -- hash: %s", packageName, hash));
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "hash:NoSuchAlgorithm", e);
            return null;
        }
        return hash;
    }
}
