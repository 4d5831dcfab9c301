/*
 * Turns a plain function into a DataStore corruption handler that returns whatever the function
 * builds from the exception.
 */
package app.data

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

class DataProducerAdapter<T>(private val produceNewData: (CorruptionException) -> T) :
    CorruptionHandler<T> {
    override suspend fun handleCorruption(scope: CorruptionException): T {
        return this.produceNewData.invoke(scope)
    }
}
