/*
 * Lets a String-keyed MutableMapLike back Kotlin delegated properties, with the property name as
 * the key. Also adapts a standard MutableMap to MutableMapLike by forwarding each call.
 */
package libraries.collections

import kotlin.reflect.KProperty

operator fun <V> MutableMapLike<in String, in V>.getValue(thisRef: Any?, property: KProperty<*>): V {
    @Suppress("UNCHECKED_CAST")
    return get(property.name) as V
}

operator fun <V> MutableMapLike<in String, in V>.setValue(thisRef: Any?, property: KProperty<*>, value: V) {
    put(property.name, value)
}



fun <K,V> wrapNormalMap(map: MutableMap<K, V>): MutableMapLike<K, V> {
    return object : MutableMapLike<K, V> {
        override fun get(key: K): V? {
            return map[key]
        }

        override fun put(key: K, v: V) {
            map[key] = v
        }

        /**
         * put and set both write the same entry, replacing any earlier value for the key.
         */
        override fun set(key: K, v: V) {
            map[key] = v
        }

        override fun remove(key: K) {
            map.remove(key)
        }

        override fun containsKey(key: K): Boolean {
            return map.containsKey(key)
        }

        override fun forEach(handler: (K, V) -> Unit) {
            map.forEach { handler(it.key, it.value) }
        }
        /**
         * Reports the wrapped map's live size, so it reflects later changes made through either
         * view.
         */
        override fun size(): Int {
            return map.size
        }
    }
}
