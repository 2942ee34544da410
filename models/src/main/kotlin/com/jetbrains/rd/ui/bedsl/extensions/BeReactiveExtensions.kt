package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IOptPropertyView
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IViewableList

/**
 * Binds two properties both ways while [lifetime] lives: [other] takes this one's value first, then
 * a change of either is set on the other.
 */
fun <T> IProperty<T>.bind(lifetime: Lifetime, other: IProperty<T>) {
  // advise runs at once with the current value, which is how other takes this one's value first.
  // The equality checks stop the two sides from setting each other back and forth.
  advise(lifetime) { if (other.value != it) other.set(it) }
  // Only later changes of other count here, because its current value has just been made equal to
  // this one's.
  other.change.advise(lifetime) { if (value != it) set(it) }
}

/** [target] follows [source] while [lifetime] lives. */
fun <T> bind(source: IPropertyView<T>, lifetime: Lifetime, target: IProperty<T>) = source.advise(lifetime) { target.set(it) }

/** [target] follows [source] (once it has a value) while [lifetime] lives. */
fun <T : Any> bind(source: IOptPropertyView<T>, lifetime: Lifetime, target: IOptProperty<T>) = source.advise(lifetime) { target.set(it) }

/**
 * [handler] gets each item of the list with its index: for an added item with a lifetime that ends when
 * the item is removed, and again, as removed, when it goes.
 */
fun <T : Any> IViewableList<T>.view(lifetime: Lifetime, handler: (Lifetime, Int, T, AddRemove) -> Unit) {
  // Kept in the list's own order, so a removal's index finds the lifetime made for that item.
  val lifetimes = mutableListOf<LifetimeDefinition>()
  adviseAddRemove(lifetime) { kind, index, item ->
    if (kind == AddRemove.Add) {
      // Nested in the outer lifetime, so ending that lifetime also ends every item's lifetime.
      val definition = lifetime.createNested()
      lifetimes.add(index, definition)
      handler(definition.lifetime, index, item, kind)
    } else {
      // Terminated before the handler runs, so on removal the handler gets a lifetime that has
      // already ended.
      val definition = lifetimes.removeAt(index)
      definition.terminate()
      handler(definition.lifetime, index, item, kind)
    }
  }
}

/**
 * This property is [compute] of the values of [sources] (null for one with no value yet), again at each
 * change of any of them while [lifetime] lives.
 */
@Suppress("UNCHECKED_CAST")
fun <V : Iterable<*>> IProperty<Boolean>.compose(sources: Iterable<IOptPropertyView<Any>>, lifetime: Lifetime, compute: (V) -> Boolean) {
  // Copied once and reused for both subscribing and each update.
  val all = sources.toList()
  // The cast is unchecked. V must be a type that a List can stand as, or compute fails when it
  // first uses the values.
  val update = { set(compute(all.map { it.valueOrNull } as V)) }
  all.forEach { it.change.advise(lifetime) { update() } }
  // Computed once now, because change fires only on later changes.
  update()
}

/**
 * Makes the placeholder of an extension that a control does not have yet: callers that look for their
 * own kind of extension take it for none.
 */
object BeCommonExtensionsGetExtendedClosure : () -> Any {
  /**
   * Each call returns a new object, which equals no other object.
   */
  override fun invoke(): Any = Any()
}
