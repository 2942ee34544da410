// Stand-in for the IDE platform's CustomFoldRegion: a collapsed fold region of whole lines drawn by its renderer.
package com.intellij.openapi.editor

interface CustomFoldRegion : FoldRegion {
  val renderer: CustomFoldRegionRenderer
}
