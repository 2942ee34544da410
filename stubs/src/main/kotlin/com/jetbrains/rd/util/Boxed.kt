// Stand-in for the rd framework's Boxed: a mutable cell.
package com.jetbrains.rd.util

class Boxed<out T>(var value: @UnsafeVariance T) {
  override fun toString(): String = "Boxed($value)"
}
