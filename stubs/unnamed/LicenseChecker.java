package unnamed;

import android.content.Context;

/**
 * STAND-IN for a licence server's checker. There is no licence server here: nothing is ever
 * licensed by it, so every check it could make refuses.
 */
public class LicenseChecker {

    public interface PublicKeyProvider {
        String getPublicKey();
    }

    public final Context context;
    public final PublicKeyProvider keyProvider;

    public LicenseChecker(Context context, PublicKeyProvider keyProvider) {
        this.context = context;
        this.keyProvider = keyProvider;
    }

    public boolean isLicensed() {
        return false;
    }
}
