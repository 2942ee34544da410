package com.jetbrains.rdclient.daemon.highlighters.lineMarkers

import com.intellij.openapi.editor.markup.LineMarkerRendererEx
import com.jetbrains.rd.ide.model.LineMarkerPosition

/** The gutter position of a backend line marker position. */
fun LineMarkerPosition.fromModel(): LineMarkerRendererEx.Position = when (this) {
  // An exhaustive when: a new backend position does not compile until it is mapped here.
  LineMarkerPosition.LEFT -> LineMarkerRendererEx.Position.LEFT
  LineMarkerPosition.RIGHT -> LineMarkerRendererEx.Position.RIGHT
  LineMarkerPosition.CUSTOM -> LineMarkerRendererEx.Position.CUSTOM
}
