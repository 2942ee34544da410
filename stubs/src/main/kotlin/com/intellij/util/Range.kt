// Stand-in for the IDE platform's Range: the values from one bound to another.
package com.intellij.util

class Range<T : Comparable<T>>(val from: T, val to: T)
