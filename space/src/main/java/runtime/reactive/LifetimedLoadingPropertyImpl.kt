/*
 * Presents a loading property whose loaded values carry their own union lifetimes as a plain
 * loading property of the bare values. The delegated property strips the lifetime from Loaded
 * values and passes Loading and Failure through unchanged. The lastLoaded and debounced views are
 * built lazily from the same upstream property. Each view adds a lifetime of its own to the union
 * lifetime of every loaded value it shows.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime
import runtime.markAsLazy

class LifetimedLoadingPropertyImpl<out T>(
  val lifetime: Lifetime,
  override val lifetimedValue: Property<LoadingValue<UnionLifetimedValue<T>>>,
) : LifetimedLoadingProperty<T>, Property<LoadingValue<T>> by
(lifetime.derived {
  when (val value = getLive(lifetimedValue)) {
    is LoadingValue.Loaded -> LoadingValue.Loaded(value.value.value)
    LoadingValue.Loading -> LoadingValue.Loading
    is LoadingValue.Failure -> LoadingValue.Failure(value.error)
  }
}) {

  // The local variable survives recomputation. While upstream is Loading or Failure, this view
  // keeps returning the last Loaded value, or the initial upstream value if nothing has loaded
  // yet.
  override val lastLoaded: LifetimedLoadingPropertyImpl<T> by lazy {
    markAsLazy {
      val lastLoadedLifetime = SequentialLifetimes(lifetime)
      var lastLoadedValue = lifetimedValue.value
      LifetimedLoadingPropertyImpl(
        lifetime,
        lifetime.derived {
          getLive(lifetimedValue).also { ifLoaded ->
            if (ifLoaded is LoadingValue.Loaded) {
              val loadedLifetimedValue = ifLoaded.value
              // Each newly loaded value gets the next lifetime from a sequential chain under this
              // property's lifetime, joined into the value's union lifetime.
              val lastLoadedLt = lastLoadedLifetime.next()
              loadedLifetimedValue.lifetime.addToUnion(lastLoadedLt)
              lastLoadedValue = LoadingValue.Loaded(loadedLifetimedValue)
            }
          }
          lastLoadedValue
        },
      )
    }
  }

  override val debounced: LifetimedLoadingProperty<T> by lazy { markAsLazy { createDebouncedProperty() } }

  private val debouncedMap: MutableMap<Pair<Int, Int>, LifetimedLoadingProperty<T>> by lazy { mutableMapOf() }

  override fun debounced(showLoaderAfterMillis: Int, minLoaderDurationMillis: Int): LifetimedLoadingProperty<T> {
    // The default timings share the single lazily created property
    if (showLoaderAfterMillis == 300 && minLoaderDurationMillis == 1000) return debounced

    // Other timing pairs are cached by their key. Asking for (200, 500) twice therefore returns
    // the same property, not a second debounced subscription.
    return debouncedMap.getOrPut(showLoaderAfterMillis to minLoaderDurationMillis) {
      createDebouncedProperty(showLoaderAfterMillis, minLoaderDurationMillis)
    }
  }

  private fun createDebouncedProperty(
    showLoaderAfterMillis: Int = 300,
    minLoaderDurationMillis: Int = 1000,
  ): LifetimedLoadingProperty<T> = markAsLazy {
    val debounced =
      lifetime.debounceLoading(lifetimedValue, showLoaderAfterMillis, minLoaderDurationMillis)
    LifetimedLoadingPropertyImpl(
      lifetime,
      lifetime.derived {
        getLive(debounced).also { live ->
          if (live is LoadingValue.Loaded) {
            val loadedValue = live.value
            // Adds the current derivation's lifetime to the loaded value's union lifetime.
            loadedValue.lifetime.addToUnion(this@derived.lifetime)
          }
        }
      },
    )
  }
}
