// Stand-in for the IDE platform's user data delegates: a property kept in the user data of its holder, made on first
// read.
package com.intellij.openapi.rd.util

import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import kotlin.properties.ReadOnlyProperty

fun <T : Any> userData(init: () -> T): ReadOnlyProperty<UserDataHolder, T> {
  val key = Key.create<T>("userData@" + System.identityHashCode(init))
  return ReadOnlyProperty { holder, _ ->
    holder.getUserData(key) ?: synchronized(holder) {
      holder.getUserData(key) ?: init().also { holder.putUserData(key, it) }
    }
  }
}
