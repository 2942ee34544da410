// Stand-in for the IDE platform's InlayPresentationFactory: the padding and rounded corners of a container.
package com.intellij.codeInsight.hints

interface InlayPresentationFactory {
  data class Padding(val left: Int, val right: Int, val top: Int, val bottom: Int)

  data class RoundedCorners(val arcWidth: Int, val arcHeight: Int)
}
