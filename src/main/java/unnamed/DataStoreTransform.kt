/*
 * Passes values down a collector chain to the wrapped collector after reshaping them: one mode
 * turns a preference snapshot into a SettingValue, and the other unwraps store states, throwing
 * the carried error for either error state.
 */
package unnamed

/**
 * Collector that forwards values to [upstream]. Kind 0 forwards the selected
 * preference value; kind 1 unwraps store states.
 */
class DataStoreTransform : CoroutineScopeRef {
    /**
     * Set only by the constructor that is used: 0 when a repository is passed and 1 otherwise;
     * emit treats any value other than 0 as the state-unwrapping mode.
     */
    @JvmField
    val kind: Byte

    @JvmField
    val upstream: CoroutineScopeRef

    constructor(upstream: CoroutineScopeRef, repository: SettingsRepository) {
        kind = 0
        this.upstream = upstream
    }

    constructor(upstream: CoroutineScopeRef) {
        kind = 1
        this.upstream = upstream
    }

    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            0 -> {
                val preferences = value as PreferenceSnapshot
                // The cast to a nullable String lets an absent value travel on as null inside the
                // SettingValue instead of ending the emission.
                upstream.emit(SettingValue(preferences.get(SettingsKeys.selectedKey) as String?))
            }
            else -> when (val state = value as StoreState) {
                is ReadErrorState -> throw state.error
                is TerminalState -> throw state.error
                is DataState -> upstream.emit(state.value)
                is InitialState -> BillingCallback.throwIllegalState("This is a bug in DataStore. Please file a bug at: " +
                        "https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * Only emit does the forwarding; this overload always throws.
     */
    fun collect(value: Any?, continuation: BaseContinuation): Any? = throw UnsupportedOperationException()
}
