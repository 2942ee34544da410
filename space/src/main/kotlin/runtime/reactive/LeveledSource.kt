package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * The order in which the subscribers of a [LeveledSource] get a value: a level's sinks run before
 * those of the levels after it. The levels are named in no folder.
 */
enum class SubscriptionLevel

/**
 * A source whose subscribers choose the level they get each value at.
 */
interface LeveledSource<out T> {
    /**
     * Each subscription picks one level; sinks of earlier levels run before those of later ones.
     */
    fun forEach(lifetime: Lifetime, level: SubscriptionLevel, sink: Consume<T>)
}
