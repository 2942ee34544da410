// Stand-in for the IDE platform's Processor: handles one item and tells whether to go on.
package com.intellij.util

fun interface Processor<T> {
  fun process(t: T): Boolean
}
