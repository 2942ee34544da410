// Stand-in for the IDE platform's MergeableGutterIconRenderer: gutter icons of one line that can be shown together,
// ordered by weight.
package com.intellij.openapi.editor

interface MergeableGutterIconRenderer : Comparable<MergeableGutterIconRenderer> {
  fun getWeight(): Int

  override fun compareTo(other: MergeableGutterIconRenderer): Int = getWeight().compareTo(other.getWeight())
}
