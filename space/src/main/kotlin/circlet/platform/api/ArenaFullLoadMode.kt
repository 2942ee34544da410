package circlet.platform.api

/**
 * How the records of an arena are loaded when the whole arena is asked for; an arena that names no mode has the
 * default one.
 */
enum class ArenaFullLoadMode {
    /**
     * The only mode, and what every arena gets unless it names another.
     */
    Default
}
