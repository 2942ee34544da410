package com.jetbrains.rd.platform.util

import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property kept in the user data of its holder under the key [name]; null when not set. */
fun <T : Any> userData(name: String): ReadWriteProperty<UserDataHolder, T?> {
  val key = Key.create<T>(name)
  return object : ReadWriteProperty<UserDataHolder, T?> {
    override fun getValue(thisRef: UserDataHolder, property: KProperty<*>): T? = thisRef.getUserData(key)

    override fun setValue(thisRef: UserDataHolder, property: KProperty<*>, value: T?) = thisRef.putUserData(key, value)
  }
}
