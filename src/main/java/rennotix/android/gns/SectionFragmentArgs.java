/*
 * Reads the section key that navigation passes in a Bundle and returns it through getSectionKey.
 * It fails at once when the key is absent or null.
 */
package rennotix.android.gns;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SectionFragmentArgs implements NavArgs {
    /**
     * Holds only "sectionKey" with a String value, as MainFragmentDirections puts it.
     */
    private final HashMap arguments = new HashMap();

    private SectionFragmentArgs() {
    }

    public static SectionFragmentArgs fromBundle(Bundle bundle) {
        SectionFragmentArgs __result = new SectionFragmentArgs();
        // The class loader is set before reading, so the bundle's values unparcel with the app's
        // classes.
        bundle.setClassLoader(SectionFragmentArgs.class.getClassLoader());
        // The argument is required and non-null, as the nav graph declares it.
        if (!bundle.containsKey("sectionKey")) {
            throw new IllegalArgumentException("Required argument \"sectionKey\" is missing and does not have an android:defaultValue");
        }
        String sectionKey = bundle.getString("sectionKey");
        if (sectionKey == null) {
            throw new IllegalArgumentException("Argument \"sectionKey\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("sectionKey", sectionKey);
        return __result;
    }

    public String getSectionKey() {
        // This is never null, because the private constructor leaves fromBundle as the only way to
        // build an instance, and fromBundle rejects null.
        return (String) this.arguments.get("sectionKey");
    }
}
