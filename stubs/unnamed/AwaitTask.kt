// Stand-in for kotlinx-coroutines-play-services' Task.await(); unreachable from the app's jobs: declaration only.
package unnamed

import java.util.concurrent.Future

suspend fun <T> awaitTask(task: Future<T>): T = throw UnsupportedOperationException()
