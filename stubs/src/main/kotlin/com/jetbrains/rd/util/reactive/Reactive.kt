// Stand-in for the rd framework's reactive helpers.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

fun ISignal<Unit>.fire() = fire(Unit)

/** [handler] runs for each value of a source of plain events. */
fun ISource<Unit>.advise(lifetime: Lifetime, handler: () -> Unit) = advise(lifetime) { _: Unit -> handler() }

/** [handler] runs for the first value only. */
fun <T> ISource<T>.adviseOnce(lifetime: Lifetime, handler: (T) -> Unit) {
  val nested = lifetime.createNested()
  advise(nested) {
    if (nested.terminate()) handler(it)
  }
}

/** [handler] runs for each value that is not null. */
fun <T : Any> ISource<T?>.adviseNotNull(lifetime: Lifetime, handler: (T) -> Unit) = advise(lifetime) { if (it != null) handler(it) }

fun <T : Any> IOptPropertyView<T>.valueOrDefault(default: T): T = valueOrNull ?: default

/** Whether the property has a value. */
val <T : Any> IOptPropertyView<T>.hasValue: Boolean get() = valueOrNull != null

/** The value; fails when the property has none yet. */
val <T : Any> IOptPropertyView<T>.valueOrThrow: T get() = valueOrNull ?: throw IllegalStateException("Property has no value")

@JvmName("valueOrThrowOf")
fun <T : Any> IOptPropertyView<T>.getValueOrThrow(): T = valueOrThrow

/** Sets [target] to each value of this property (its current one first) while [lifetime] lives. */
fun <T> IPropertyView<T>.flowInto(lifetime: Lifetime, target: IProperty<in T>) = advise(lifetime) { target.set(it) }

/** Sets [target] to each value of this property, converted, while [lifetime] lives. */
fun <T, R> IPropertyView<T>.flowInto(lifetime: Lifetime, target: IProperty<in R>, converter: (T) -> R) =
  advise(lifetime) { target.set(converter(it)) }

/** [handler] gets each value that is not null, with a lifetime that ends when the value is replaced. */
fun <T : Any> IPropertyView<T?>.viewNotNull(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) =
  view(lifetime) { lt, value -> if (value != null) handler(lt, value) }

/** [action] runs each time the property becomes true, with a lifetime that ends when it changes again. */
fun IOptPropertyView<Boolean>.whenTrue(lifetime: Lifetime, action: (Lifetime) -> Unit) =
  view(lifetime) { lt, value -> if (value) action(lt) }
