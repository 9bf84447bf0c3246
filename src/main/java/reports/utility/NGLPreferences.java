package reports.utility;

import java.util.prefs.Preferences;

/**
 * The user's stored report preferences.
 */
public class NGLPreferences {

    /**
     * The node follows the package of NGLPreferences, so every caller shares one node per user.
     */
    public static Preferences getUserRoot() {
        return Preferences.userNodeForPackage(NGLPreferences.class);
    }
}
