package unnamed;

import android.content.Context;

/**
 * STAND-IN for a licence server's checker. There is no licence server here: nothing is ever
 * licensed by it.
 */
public class LicenseChecker {

    public interface PublicKeyProvider {
        String getPublicKey();
    }

    public LicenseChecker(Context context, PublicKeyProvider keyProvider) {
    }
}
