// Stand-in for the rd framework's RName: the hierarchical name of a model part, each part with the separator that
// joins it to its parent.
package com.jetbrains.rd.util.string

class RName(val parent: RName?, val localName: String, val separator: String) {
  constructor(rootName: String) : this(Empty, rootName, "")

  fun sub(localName: String, separator: String = "."): RName = RName(this, localName, separator)

  override fun toString(): String {
    val parentName = parent?.toString()
    return if (parentName.isNullOrEmpty()) localName else parentName + separator + localName
  }

  companion object {
    val Empty: RName = RName(null, "", "")
  }
}
