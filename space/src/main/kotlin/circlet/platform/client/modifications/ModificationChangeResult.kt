package circlet.platform.client.modifications

/**
 * What a merge or a change makes of a queued modification: left as it is, replaced by [Changed.changed], or removed.
 */
sealed class ModificationChangeResult<out T> {
    /**
     * Unchanged and Removed carry no value; only Changed holds the replacement.
     */
    class Unchanged<out T> : ModificationChangeResult<T>()

    class Changed<out T>(val changed: T) : ModificationChangeResult<T>()

    class Removed<out T> : ModificationChangeResult<T>()
}
