/*
 * Vungle initialization callback whose success, error and auto-cache notifications all do nothing.
 */
package ads;

import com.vungle.warren.InitCallback;
import com.vungle.warren.error.VungleException;

public final class VungleInitListener implements InitCallback {

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(VungleException e) {

    }

    @Override
    public void onAutoCacheAdAvailable(String placementId) {

    }
}
