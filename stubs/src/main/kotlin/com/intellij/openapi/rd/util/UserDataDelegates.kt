// Stand-in for the IDE platform's user data delegates: a property kept in the user data of its holder, made on first
// read.
package com.intellij.openapi.rd.util

import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property kept in the user data of its holder, null until set. */
fun <T : Any> userData(): ReadWriteProperty<UserDataHolder, T?> = object : ReadWriteProperty<UserDataHolder, T?> {
  private var key: Key<T>? = null

  private fun key(property: KProperty<*>): Key<T> = key ?: Key.create<T>("userData@" + property.name).also { key = it }

  override fun getValue(thisRef: UserDataHolder, property: KProperty<*>): T? = thisRef.getUserData(key(property))

  override fun setValue(thisRef: UserDataHolder, property: KProperty<*>, value: T?) = thisRef.putUserData(key(property), value)
}

fun <T : Any> userData(init: () -> T): ReadOnlyProperty<UserDataHolder, T> {
  val key = Key.create<T>("userData@" + System.identityHashCode(init))
  return ReadOnlyProperty { holder, _ ->
    holder.getUserData(key) ?: synchronized(holder) {
      holder.getUserData(key) ?: init().also { holder.putUserData(key, it) }
    }
  }
}
