/*
 * Stores a value for property delegation and lets subclasses veto or react to writes through two
 * hooks that run around each assignment.
 */
package app.observable

import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(

        initialValue: V

) : ReadWriteProperty<Any?, V> {

    private var value: V = initialValue

    protected open fun afterChange(

            property: KProperty<*>,
            oldValue: V,
            newValue: V
    ) {}

    protected open fun beforeChange(

            property: KProperty<*>,
            oldValue: V,
            newValue: V

    ): Boolean = true

    override fun getValue(

            thisRef: Any?,
            property: KProperty<*>

    ) = value

    override fun setValue(

            thisRef: Any?,
            property: KProperty<*>,
            value: V
    ) {

        val oldValue = this.value

        // If beforeChange returns false, the write is dropped: the old value stays and afterChange
        // is not called.
        if (!beforeChange(property, oldValue, value)) {

            return
        }

        this.value = value

        // afterChange runs after the field is updated, so a read inside it already sees the new
        // value.
        afterChange(property, oldValue, value)
    }

}
