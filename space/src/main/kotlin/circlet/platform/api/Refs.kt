package circlet.platform.api

const val TOMBSTONE_SUFFIX: String = "__TS__"

/**
 * The id of an arena from its kind and key.
 */
fun id(arena: Arena<*>, key: String): String = arena.prefix + key

@JvmName("idOf")
fun Arena<*>.id(key: String): String = id(this, key)

fun id(arena: Arena<*>): String = arena.prefix

/**
 * The arena that stands for the records of [arena] that are gone.
 */
fun tombstoneId(arena: Arena<*>): String = arena.prefix + TOMBSTONE_SUFFIX

/**
 * A suffix check only: any arena id ending in the suffix counts as a tombstone arena.
 */
fun isTombstoneArena(arenaId: String): Boolean = arenaId.endsWith(TOMBSTONE_SUFFIX)

/**
 * Reads "arenaId/id"; the arena id ends at the last '/'.
 */
fun String.parseRefSelector(): RefSelector {
    // Splitting at the last slash lets the arena id hold '/': "a/b/c" gives arena "a/b" and id
    // "c"; the id cannot hold one.
    val slash = lastIndexOf('/')
    // No slash (-1) or one at the start (0) throws IllegalArgumentException; a trailing slash
    // gives an empty id.
    require(slash > 0) { "Not a ref selector: '$this'" }
    return RefSelector(substring(0, slash), substring(slash + 1))
}

fun ARecord.getSelector(): String = "$arenaId/$id"

/**
 * A record made on the client that the server has not given an id yet.
 */
val ARecord.isTemporary: Boolean get() = temporaryId != null && temporaryId == id

@JvmName("isTemporaryRecord")
fun ARecord.isTemporary(): Boolean = isTemporary

@JvmName("isTemporaryOf")
fun isTemporary(record: ARecord): Boolean = record.isTemporary

/**
 * The ref carries no resolver.
 */
val ARecord.ref: Ref<ARecord> get() = Ref(id, arenaId)

/**
 * A ref that is not of the expected kind.
 */
fun throwWrongRefException(ref: Ref<*>): Nothing = throw IllegalArgumentException("Unexpected ref ${ref.selector()}")

/**
 * The reference to this record, resolved through [resolver].
 */
fun <T : ARecord> T.toRef(resolver: RefResolver): Ref<T> = Ref(id, arenaId, resolver)
