// Stand-in for the IDE platform's LineMarkerRendererEx: a line marker renderer that tells where in the gutter it paints.
package com.intellij.openapi.editor.markup

interface LineMarkerRendererEx : LineMarkerRenderer {
  enum class Position { LEFT, RIGHT, CUSTOM }

  fun getPosition(): Position
}
