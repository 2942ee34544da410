package circlet.platform.api

/**
 * A kind of arena: its ids start with [prefix]; a [single] arena has just the id [prefix]; [fullLoadMode] tells how
 * its records are loaded when the whole arena is asked for.
 */
interface Arena<T : ARecord> {
    val prefix: String
    val single: Boolean
    /**
     * An arena that doesn't override this loads in the Default mode.
     */
    val fullLoadMode: ArenaFullLoadMode get() = ArenaFullLoadMode.Default
}
