/*
 * Contract for a configurable, resettable session that exposes keys, state flags, a label, items,
 * and listener and callback setters.
 */
package unnamed;

import java.util.Set;

public interface RecognizerSession {
    Set getKeys();
    void setListener(ActivityRef listener);
    void setCallback(ActionCallback callback);

    int getState();
    boolean isEnabled();
    boolean isReady();

    String getLabel();
    void setName(String name);
    Item[] getItems();
    boolean isActive();

    void configure(AccountAccessor configuration, Set keys);
    void reset();
}
