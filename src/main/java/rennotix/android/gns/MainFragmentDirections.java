/*
 * Builds the navigation request from the main screen to a section screen, carrying one required
 * string argument, sectionKey. The static factory creates the action object, which keeps the key
 * in a map; getArguments copies it into a Bundle and getActionId supplies the navigation action
 * resource id. Equality and hashing use the key and the action id, so two requests for the same
 * section compare equal.
 */
package rennotix.android.gns;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public class MainFragmentDirections {
    private MainFragmentDirections() {
    }

    public static ActionMainFragmentToSectionFragment actionMainFragmentToSectionFragment(String sectionKey) {
        return new ActionMainFragmentToSectionFragment(sectionKey);
    }

    public static class ActionMainFragmentToSectionFragment implements NavDirections {
        /**
         * Arguments are stored by name, so getArguments and equals can test whether a key is
         * present rather than only reading its value.
         */
        private final HashMap arguments = new HashMap();

        private ActionMainFragmentToSectionFragment(String sectionKey) {
            // Null is rejected here and in setSectionKey, so once stored the key is never null.
            if (sectionKey == null) {
                throw new IllegalArgumentException("Argument \"sectionKey\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("sectionKey", sectionKey);
        }

        public ActionMainFragmentToSectionFragment setSectionKey(String sectionKey) {
            if (sectionKey == null) {
                throw new IllegalArgumentException("Argument \"sectionKey\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("sectionKey", sectionKey);
            // Returning this lets callers chain setters.
            return this;
        }

        @Override // androidx.navigation.NavDirections
        public Bundle getArguments() {
            // A fresh Bundle is built on every call, so changing it does not change the stored
            // arguments.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("sectionKey")) {
                String sectionKey = (String) this.arguments.get("sectionKey");
                __result.putString("sectionKey", sectionKey);
            }
            return __result;
        }

        @Override // androidx.navigation.NavDirections
        public int getActionId() {
            return R.id.action_mainFragment_to_sectionFragment;
        }

        public String getSectionKey() {
            return (String) this.arguments.get("sectionKey");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionMainFragmentToSectionFragment that = (ActionMainFragmentToSectionFragment) object;
            if (this.arguments.containsKey("sectionKey") != that.arguments.containsKey("sectionKey")) {
                return false;
            }
            if (getSectionKey() != null) {
                if (!getSectionKey().equals(that.getSectionKey())) {
                    return false;
                }
            } else if (that.getSectionKey() != null) {
                return false;
            }
            if (getActionId() == that.getActionId()) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            // With a null key the first step gives 31 * 1 + 0 = 31, and the result is 961 plus the
            // action id.
            int result = (31 * 1) + (getSectionKey() != null ? getSectionKey().hashCode() : 0);
            return (result * 31) + getActionId();
        }

        public String toString() {
            return "ActionMainFragmentToSectionFragment(actionId=" + getActionId() + "){sectionKey=" + getSectionKey() + "}";
        }
    }
}
