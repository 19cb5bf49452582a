// Stands in for the preference library's change message: the key and new value posted on the EventBus.
package com.preferencelib.preferences;

public final class PreferenceChangeMessage {
    public final String key;
    public final Object value;

    public PreferenceChangeMessage(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
