package app.language

import ads.extensions.safeResume
import app.ads2.ActionCallback
import kotlin.coroutines.Continuation

/**
 * This bridges the load callback to a suspended coroutine. run resumes it with Unit.
 */
class ResumeCallback(private val continuation: Continuation<Unit>) : ActionCallback {
    override fun run() {
        continuation.safeResume(Unit)
    }
}
