package circlet.platform.client

/**
 * An item of a flux that starts with a snapshot: the snapshot ([Init]) or a later update ([Update]).
 */
sealed class FluxSourceItem<out T, out I> {
    /**
     * Nothing in the unused slot lets an Init or an Update stand for any FluxSourceItem.
     */
    class Init<out I>(val value: I) : FluxSourceItem<Nothing, I>()

    class Update<out T>(val value: T) : FluxSourceItem<T, Nothing>()
}
