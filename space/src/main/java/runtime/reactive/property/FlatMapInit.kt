/*
 * Like flatMap, but the result starts at a given initial value and calc may suspend.
 */
package runtime.reactive.property

import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.reactive.Property
import runtime.reactive.view
import runtime.ui

/**
 * Same as [flatMap], but additionally specifies the |initial| value
 */
fun <T, U> Lifetimed.flatMapInit(p: Property<out T>, initial: U, calc: suspend (Lifetimed, T) -> Property<U>): Property<U> {
  val property = Property.createMutable(initial)
  p.view(lifetime) { lt, it ->
    lt.launch(ui, start = CoroutineStart.UNDISPATCHED) {
      calc(lt, it).forEach(lt) { property.value = it }
    }
  }
  return property
}
