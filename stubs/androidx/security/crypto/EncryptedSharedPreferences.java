// Stand-in for androidx.security.crypto.EncryptedSharedPreferences (androidx.security:security-crypto).
// The real class needs the AndroidKeyStore, which Robolectric does not provide. This version opens
// the same-named file as a plain (unencrypted) SharedPreferences; only the members the app calls.
package androidx.security.crypto;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.security.GeneralSecurityException;

public final class EncryptedSharedPreferences {

    public enum PrefKeyEncryptionScheme {
        AES256_SIV
    }

    public enum PrefValueEncryptionScheme {
        AES256_GCM
    }

    private EncryptedSharedPreferences() {
    }

    /**
     * The key alias and the schemes are accepted and not applied.
     */
    public static SharedPreferences create(String fileName, String masterKeyAlias, Context context,
                                           PrefKeyEncryptionScheme prefKeyEncryptionScheme,
                                           PrefValueEncryptionScheme prefValueEncryptionScheme)
            throws GeneralSecurityException, IOException {
        // Never throws the declared exceptions; the real create throws them when its keys cannot
        // be loaded.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
