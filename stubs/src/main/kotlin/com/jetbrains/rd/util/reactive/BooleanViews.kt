// Stand-in for the rd framework's boolean property helpers: emptiness of a set as a property, the "or" of two
// properties, and actions for the periods a property is false.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

/** Whether the set holds anything, following it for the lifetime. */
fun <T : Any> IViewableSet<T>.createIsNotEmpty(lifetime: Lifetime): IPropertyView<Boolean> {
  val result = Property(isNotEmpty())
  change.advise(lifetime) { result.value = isNotEmpty() }
  return result
}

/** True while either property is true; fires only when that changes. */
infix fun IPropertyView<Boolean>.or(other: IPropertyView<Boolean>): IPropertyView<Boolean> {
  val result = Property(value || other.value)
  val update = { _: Boolean -> result.value = value || other.value }
  change.advise(Lifetime.Eternal, update)
  other.change.advise(Lifetime.Eternal, update)
  return result
}

/** Runs [action] each time the property is (or becomes) false, with a lifetime that ends when it turns true. */
fun IPropertyView<Boolean>.whenFalse(lifetime: Lifetime, action: (Lifetime) -> Unit) {
  view(lifetime) { valueLifetime, value -> if (!value) action(valueLifetime) }
}
