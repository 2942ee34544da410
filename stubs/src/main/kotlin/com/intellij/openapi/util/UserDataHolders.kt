// Stand-in for the IDE platform's user data helpers.
package com.intellij.openapi.util

/** Removes the value under [key]; gives what it was. */
fun <T> UserDataHolder.removeUserData(key: Key<T>): T? {
  val value = getUserData(key)
  putUserData(key, null)
  return value
}
