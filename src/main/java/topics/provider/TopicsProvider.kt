/*
 * Wraps the androidx Privacy Sandbox TopicsManager behind an abstract getTopics call that returns
 * a Guava ListenableFuture instead of a suspend function. create returns a ManagerProvider only
 * when TopicsManager.obtain gives a manager, and null otherwise.
 */
package topics.provider

import android.content.Context
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.guava.asListenableFuture

/**
 * Topics provider
 */
internal abstract class TopicsProvider {
    /**
     * Get topics
     */
    abstract fun getTopics(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse>

    /**
     * The only concrete provider shown; it forwards every request to the TopicsManager it holds.
     */
    internal class ManagerProvider internal constructor(
        private val mTopicsManager: TopicsManager
    ) : TopicsProvider() {
        override fun getTopics(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse> {
            // Each call builds its own scope with no parent job on the Default dispatcher. The
            // coroutine therefore runs until getTopics finishes or the returned future is
            // cancelled, and asListenableFuture passes that cancellation to the Deferred. A
            // failure from getTopics completes the future exceptionally.
            return CoroutineScope(Dispatchers.Default).async {
                mTopicsManager.getTopics(request)
            }.asListenableFuture()
        }
    }

    companion object {
        /**
         * Create topics provider
         */
        @JvmStatic
        fun create(context: Context): TopicsProvider? {
            // obtain returns null when the device does not support the Topics API. Callers of
            // create must then handle the null result.
            val manager = TopicsManager.obtain(context)
            if (manager != null) {
                return ManagerProvider(manager)
            }
            return null
        }
    }
}
