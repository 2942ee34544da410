package circlet.platform.api

/**
 * An arena of the records of one member; it holds many records unless it says otherwise.
 */
interface PersonalArena<T : ARecord> : Arena<T> {
    /**
     * Many records per arena by default; an implementation may override it to true.
     */
    override val single: Boolean get() = false
}
