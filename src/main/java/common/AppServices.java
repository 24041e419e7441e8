package common;

import com.beltelix.app.lib.businesslayer.DevotionsBl;
import com.beltelix.app.lib.businesslayer.DevotionsBlImpl;

/**
 * Hands out the one object of each business-layer class the screens call.
 */
public final class AppServices {
    private static DevotionsBl devotionManager;

    public static synchronized DevotionsBl getDevotionManager() {
        if (devotionManager == null) devotionManager = new DevotionsBlImpl();
        return devotionManager;
    }
}
