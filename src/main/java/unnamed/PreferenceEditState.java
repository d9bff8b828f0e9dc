/*
 * A suspend block that edits one preference entry. invoke builds a fresh copy bound to the given
 * mutable preferences and runs it at once. invokeSuspend writes the stored value under the key, or
 * removes the key when the value is null, then passes the preferences to the store.
 */
package unnamed;

public final class PreferenceEditState extends SuspendBlock implements ChooserCallback {
    public Object value;
    public final Object key;
    public final TokenValue preferenceKey;
    public final PreferenceStoreSink store;

    public PreferenceEditState(Object obj, TokenValue preferenceKey, PreferenceStoreSink preferencesStore, Resumable continuation) {
        super(2, continuation);
        this.key = obj;
        this.preferenceKey = preferenceKey;
        this.store = preferencesStore;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create takes the continuation first and the preferences second, the reverse of invoke's
        // argument order.
        PreferenceEditState continuationImpl = (PreferenceEditState) create((Resumable) obj2, (EditablePreferences) obj);
        Object unit = UnitValue.INSTANCE;
        continuationImpl.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Resumable create(Resumable continuation, Object obj) {
        // Each run gets a new instance so the value field of this block is never shared between
        // edits.
        PreferenceEditState continuationImpl = new PreferenceEditState(this.key, this.preferenceKey, this.store, continuation);
        continuationImpl.value = obj;
        return continuationImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        StreamUtils.checkResult(obj);
        EditablePreferences mutablePreferences = (EditablePreferences) this.value;
        Object obj2 = this.key;
        TokenValue preferenceKey = this.preferenceKey;
        if (obj2 != null) {
            mutablePreferences.set(preferenceKey, obj2);
        } else {
            // preferences handed back to the store may no longer be changed
            if (mutablePreferences.frozen.get()) {
                BillingCallback.fail("Do mutate preferences once returned to DataStore.");
                // Returns null instead of UnitValue here, so frozen preferences are never passed
                // on to the store.
                return null;
            }
            mutablePreferences.values.remove(preferenceKey);
        }

        store.update(mutablePreferences);
        return UnitValue.INSTANCE;
    }

}
