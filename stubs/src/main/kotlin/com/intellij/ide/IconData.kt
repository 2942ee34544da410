// Stand-in for the IDE platform's project icon data: the size a project icon is shown at.
package com.intellij.ide

interface IconData {
  val iconSize: Int
}
