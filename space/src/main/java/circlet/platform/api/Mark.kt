/*
 * Holds a keyed mark with lazily built start and end marker strings.
 */
package circlet.platform.api

data class Mark(val key: String, val start: Long, val id: Long) {
    /**
     * For example, key "load" and id 7 give "load:start:7".
     */
    val startMarker: String by lazy { "$key:start:$id" }

    val endMarker: String by lazy { "$key:end:$id" }

    /**
     * Not a constructor property, so data-class equality ignores it.
     */
    val nativeMarker = NativeMarker()
}
