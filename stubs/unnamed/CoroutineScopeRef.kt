// Stand-in for a Kotlin coroutines internal (FlowCollector); unreachable from the app's jobs: declaration only.
package unnamed

interface CoroutineScopeRef {
    suspend fun emit(value: Any?)
}
