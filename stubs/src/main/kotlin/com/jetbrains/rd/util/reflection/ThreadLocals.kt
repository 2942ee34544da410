// Stand-in for the rd framework's threadLocal delegate: a property with a value of its own on each thread.
package com.jetbrains.rd.util.reflection

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun <T> threadLocal(initial: () -> T): ReadWriteProperty<Any?, T> = object : ReadWriteProperty<Any?, T> {
  private val value = ThreadLocal.withInitial(initial)

  override fun getValue(thisRef: Any?, property: KProperty<*>): T = value.get()

  override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = this.value.set(value)
}
