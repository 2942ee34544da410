/*
 * Keeps isModified true while any tracked property differs from its value when tracking began, and
 * false once all match again or are dropped. Tracked properties share one set of changed ones. The
 * returned function lets callers add more properties later under their own lifetime.
 */
package circlet.vm

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property

/**
 * Tracks properties changes and route [isModified] according to them.
 * Should be used in a case if you want to track modifications for any of [properties]
 */
public fun Lifetimed.markAsModifiedIfChanged(
    isModified: MutableProperty<Boolean>,
    vararg properties: Property<*>
): (Lifetimed, Property<*>) -> Unit {
    val modifiedProps = mutableSetOf<Any>()
    val trackProperty: Lifetimed.(Property<*>) -> Unit = { property ->
        markAsModifiedIfChanged(property) {
            if (it) modifiedProps += property else modifiedProps -= property
            invalidate(isModified, modifiedProps)
        }
        lifetime.add {
            modifiedProps -= property
            invalidate(isModified, modifiedProps)
        }
    }

    for (property in properties) {
        trackProperty(this, property)
    }

    return trackProperty
}

private fun Lifetimed.markAsModifiedIfChanged(property: Property<*>, setModified: (Boolean) -> Unit) {
    val initialValue = property.value
    property.changes.forEach(lifetime) {
        if (it != initialValue) setModified(true) else setModified(false)
    }
}

private fun invalidate(isModified: MutableProperty<Boolean>, modifiedProps: MutableSet<Any>) {
    isModified.value = modifiedProps.size > 0
}
