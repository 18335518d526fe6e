// Stand-in for androidx.security.crypto.MasterKeys (androidx.security:security-crypto). The real
// class creates a key in the AndroidKeyStore, which Robolectric does not provide. This version only
// hands back the alias of the given spec; no key is created.
package androidx.security.crypto;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.GeneralSecurityException;

public final class MasterKeys {

    /**
     * Only the alias of this spec is used by the stand-in.
     */
    public static final KeyGenParameterSpec AES256_GCM_SPEC = new KeyGenParameterSpec.Builder(
            "master_key", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).build();

    private MasterKeys() {
    }

    public static String getOrCreate(KeyGenParameterSpec keyGenParameterSpec)
            throws GeneralSecurityException, IOException {
        // Accepts any spec; the real one rejects specs that are not AES-256 GCM and creates the
        // key.
        return keyGenParameterSpec.getKeystoreAlias();
    }
}
