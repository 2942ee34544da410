package circlet.platform.api

/**
 * A reference to a record of an arena; [resolver] gives the record.
 */
class Ref<out T : ARecord?>(val id: String, val arenaId: String, val resolver: RefResolver? = null) {
    /**
     * The same ref, bound to [resolver].
     */
    constructor(ref: Ref<T>, resolver: RefResolver?) : this(ref.id, ref.arenaId, resolver)


    fun selector(): String = "$arenaId/$id"

    /**
     * Resolver and type are left out: refs to the same arena and id are equal whichever resolver
     * they carry.
     */
    override fun equals(other: Any?): Boolean = other is Ref<*> && other.id == id && other.arenaId == arenaId

    /**
     * Uses the same fields as equals, so equal refs hash alike.
     */
    override fun hashCode(): Int = 31 * arenaId.hashCode() + id.hashCode()

    override fun toString(): String = "Ref(${selector()})"
}
