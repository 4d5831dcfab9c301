@file:Suppress("DEPRECATION_ERROR")

package app.channel

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.SendChannel

class ChannelBackedJob(
    val channel: ConflatedBroadcastChannel<Boolean> = ConflatedBroadcastChannel(),
    private val deferred: CompletableDeferred<Boolean> = CompletableDeferred()
) : SendChannel<Boolean> by channel,
    Deferred<Boolean> by deferred {

    // Marks the deferred as completed before passing the element on to the channel
    override suspend fun send(element: Boolean) {
        deferred.complete(true)
        return channel.send(element)
    }
}
