/*
 * Holds basic input event fields and, for mouse events, a protocol InputEventModel built once at
 * construction. That model is a ScreenPointMouseEvent carrying the screen location, click data,
 * the source component's screen rectangle and its converter id; other event types produce no
 * model.
 */
package com.jetbrains.rdclient.actions.cwm

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.util.application
import com.jetbrains.rd.ide.model.ComponentRect
import com.jetbrains.rd.ide.model.InputEventModel
import com.jetbrains.rd.ide.model.ScreenPointMouseEvent
import com.jetbrains.rd.ui.bindable.ConverterStorage
import java.awt.Point
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import javax.swing.SwingUtilities

abstract class InputEventDataModel(
    val id: Int,
    val `when`: Long,
    val modifiersEx: Int,
    inputEvent: InputEvent
) {
  private val protocolModel: InputEventModel? = createInputEventModel(inputEvent)

  internal fun createInputEventModel(inputEvent: InputEvent?): InputEventModel? {
    if (inputEvent !is MouseEvent) return null
    // Converting the origin to screen coordinates gives the component's top-left corner on screen,
    // e.g. a component at screen (100, 50) sized 200x30 yields ComponentRect(100, 50, 200, 30).
    val point = Point()
    SwingUtilities.convertPointToScreen(point, inputEvent.component)
    val componentId = inputEvent.component?.let {
      ConverterStorage.getComponentId(it, ClientSessionsUtil.getCurrentSession(application))
    }
    return ScreenPointMouseEvent(
      inputEvent.id,
      inputEvent.modifiersEx,
      inputEvent.locationOnScreen.x,
      inputEvent.locationOnScreen.y,
      inputEvent.clickCount,
      inputEvent.button,
      ComponentRect(point.x, point.y, inputEvent.component.width, inputEvent.component.height),
      componentId
    )
  }

  fun getProtocolModel(): InputEventModel? = protocolModel
}
