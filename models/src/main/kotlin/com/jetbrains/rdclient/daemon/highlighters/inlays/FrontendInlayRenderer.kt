package com.jetbrains.rdclient.daemon.highlighters.inlays

/** The renderer of a backend hint inlay: the hint highlighter's id and what the hint shows. */
internal interface FrontendInlayRenderer {
  /**
   * The id of the hint highlighter this renderer was made for.
   */
  val id: Long
  val info: InlayInfo
}
