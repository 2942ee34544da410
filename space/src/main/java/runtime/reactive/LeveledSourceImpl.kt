/*
 * Fans a single source out to one signal per subscription level, so a subscriber hears each value
 * through the signal of the level it chose.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

private class LeveledSourceImpl<out T>(
  lifetime: Lifetime,
  source: Source<T>,
) : LeveledSource<T> {

  private val signalByLevel = SubscriptionLevel.entries.associateWith { Signal.create<T>() }

  init {
    // The source is subscribed to once for the whole lifetime, and each new value fires every
    // level's signal in the order the levels are declared.
    source.forEach(lifetime) { newValue ->
      SubscriptionLevel.entries.forEach { level ->
        signalByLevel.getValue(level).fire(newValue)
      }
    }
  }

  override fun forEach(lifetime: Lifetime, level: SubscriptionLevel, sink: Consume<T>) {
    signalByLevel.getValue(level).forEach(lifetime, sink)
  }
}
