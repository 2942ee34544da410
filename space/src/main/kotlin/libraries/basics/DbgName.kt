/*
 * Keeps debug names for arbitrary objects in a synchronized WeakHashMap keyed by the object, so
 * naming an object adds no field to it and does not keep it alive.
 */
package libraries.basics

import java.util.Collections
import java.util.WeakHashMap

// Debug names of objects (lifetimes, sinks), kept aside so the objects themselves stay plain.
internal val dbgNames: MutableMap<Any, String> = Collections.synchronizedMap(WeakHashMap())

val Any.dbgName: String? get() = dbgNames[this]

fun <T : Any> T.assignDbgName(name: String?): T {
    // A null name leaves any name already assigned in place.
    if (name != null) dbgNames[this] = name
    return this
}

/**
 * Names the receiver after [parent] with [suffix] appended, when the parent has a name.
 */
fun <T : Any> T.assignDbgName(parent: Any, suffix: String): T =
    assignDbgName(getDbgName(parent)?.let { it + suffix })
