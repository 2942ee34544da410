package com.jetbrains.rdclient.actions.base

// Takes the backend's component out of its panel when the action's lifetime ends
internal class BackendCustomComponentActionRequestBackendComponentClosure1x1(
  private val panel: BackendCustomComponentAction.MyPanel,
) : () -> Unit {
  /**
   * Removing the component alone does not redraw; revalidate and repaint make the emptied panel
   * show.
   */
  override fun invoke() {
    panel.removeAll()
    panel.revalidate()
    panel.repaint()
  }
}
