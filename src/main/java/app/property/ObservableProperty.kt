/*
 * Backs a delegated property with a stored value. Subclasses can veto a write by returning false
 * from beforeChange, or react in afterChange, which runs after the assignment with the old and new
 * values.
 */
package app.property

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

@Suppress("MemberVisibilityCanBePrivate")
abstract class ObservableProperty<T>(
    initialValue: T
) : ReadWriteProperty<Any?, T> {

    /**
     * This is public, so assigning it directly skips both hooks.
     */
    var value = initialValue

    protected open fun beforeChange(property: KProperty<*>, oldValue: T, newValue: T) = true

    protected open fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {}

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val oldValue = this.value

        if (!this.beforeChange(property, oldValue, value)) {
            return
        }

        this.value = value
        afterChange(property, oldValue, value)
    }

    override fun toString(): String = "ObservableProperty(value=$value)"
}
