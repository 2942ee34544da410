package circlet.platform.client.arenas

/**
 * The version of an arena's records on the server; versions compare in order.
 * [EtagUnknown] stands before all others.
 */
open class Etag(val value: Long) : Comparable<Etag> {
    /**
     * Compares by value only, so EtagUnknown (-1) sorts before every etag whose value is 0 or
     * more.
     */
    override fun compareTo(other: Etag): Int = value.compareTo(other.value)

    /**
     * Equality is by value, so Etag(-1) equals EtagUnknown.
     */
    override fun equals(other: Any?): Boolean = other is Etag && other.value == value

    override fun hashCode(): Int = value.hashCode()

    open fun print(): String = value.toString()

    override fun toString(): String = print()
}

object EtagUnknown : Etag(-1) {
    /**
     * print and etag() round-trip: this text reads back as EtagUnknown.
     */
    override fun print(): String = ""
}

/**
 * Reads an etag as the server writes it; an empty text is [EtagUnknown].
 */
fun etag(text: String): Etag = if (text.isEmpty()) EtagUnknown else Etag(text.toLong())

