package app.data

import e0.a_2
import e0.b_2

class DataProducerAdapter<T>(private val produceNewData: (a_2) -> T) :
    b_2<T> {
    /**
     * Delegates straight to the supplied lambda on each call, so every call produces fresh data
     * from the given scope.
     */
    override suspend fun a(scope: a_2): T {
        return this.produceNewData.invoke(scope)
    }
}
