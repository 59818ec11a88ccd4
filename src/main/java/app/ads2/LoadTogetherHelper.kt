/*
 * Starts several loaders at once and runs one follow-up action when every loader has reported back
 * or the timeout elapses, whichever comes first. Each loader's callback flips its own boolean
 * state flow, and these flows are combined into one all-loaded flag collected on the main thread.
 */
package app.ads2

import ads.extensions.safeResume
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlin.coroutines.suspendCoroutine
import java.util.concurrent.CancellationException

class LoadTogetherHelper(private val loaders: List<Loader>, private val timeoutMillis : Long) {

    interface Loader {
        fun load(callback: ActionCallback)
    }

    private val scope = CoroutineScope(Dispatchers.Main)
    private val loadedStates = loaders.map { MutableStateFlow(false) }
    /**
     * Emits true only once every flow is true; loadTogether returns before collecting when the
     * list is empty.
     */
    private val combined = combine(loadedStates) { received ->
        Log.d(TAG, "received: ${received.contentToString()}")
        received.all { it }
    }

    suspend fun awaitLoadTogether() {
        suspendCoroutine { continuation ->
            loadTogether {
                continuation.safeResume(Unit)
            }
        }
    }

    fun loadTogether(nextActionListener: ActionCallback) {
        if (loaders.isEmpty()) {
            nextActionListener.run()
            return
        }
        val job = scope.launch {
            combined.collect { loaded ->
                if (!loaded) return@collect

                // Yields once so a timeout cancel already issued can stop the collector before the
                // action runs.
                yield()
                nextActionListener.run()
                // Ends the collector after the action, so the job is no longer active and the
                // timeout does not run the action again.
                throw CancellationException()
            }
        }
        job.invokeOnCompletion {
            Log.d(TAG, "loadTogether: complete load")
        }
        scope.launch {
            delay(timeoutMillis)
            Log.d(TAG, "loadTogether: next ${job.isActive} ${job.isCompleted} ${job.isCancelled}")
            // Runs the action only if the collector has not finished; e.g. with a 3000 ms timeout
            // and one loader still pending, the collector is cancelled and the action runs here
            // instead.
            if (job.isActive) {
                job.cancel()
                nextActionListener.run()
            }
        }
        loaders.forEachIndexed { index, loader ->
            loader.load {
                onLoaderLoaded(index)
            }
        }
    }



    private fun onLoaderLoaded(index: Int) {
        Log.d(TAG, "loadTogether: loaded $index")
        loadedStates[index].value = true
    }

    companion object {
        private const val TAG = "LoadTogetherHelper"
    }
}
