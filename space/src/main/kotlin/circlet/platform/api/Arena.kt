package circlet.platform.api

/**
 * A kind of arena: its ids start with [prefix]; a [single] arena has just the id [prefix].
 */
interface Arena<T : ARecord> {
    val prefix: String
    val single: Boolean
}
