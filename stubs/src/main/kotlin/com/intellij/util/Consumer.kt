// Stand-in for the IDE platform's Consumer: a callback that takes one value.
package com.intellij.util

fun interface Consumer<T> {
  fun consume(t: T)
}
