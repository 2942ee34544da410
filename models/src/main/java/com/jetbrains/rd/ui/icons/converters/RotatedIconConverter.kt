/*
 * Wraps an icon so that it spins. Each paint draws the static icon rotated by an angle taken from
 * the current time, then requests another repaint so the motion continues. Conversion maps
 * RotatedIconModel to and from RotatedIcon by converting only the inner static icon. Repaint
 * requests pass through a one-thread pool executor and then a merging queue toward the event
 * dispatch thread. All RotatedIcon instances share these through the companion object.
 */
package com.jetbrains.rd.ui.icons.converters

import com.intellij.ui.DeferredIconRepaintScheduler
import com.intellij.ui.RepaintRequest
import com.intellij.ui.scale.ScaleContext
import com.intellij.util.IconUtil
import com.intellij.util.concurrency.AppExecutorUtil
import com.intellij.util.containers.TransferToEDTQueue
import com.intellij.util.ui.UIUtil
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RotatedIconModel
import com.jetbrains.rd.ui.icons.ProtocolIconConverter
import com.jetbrains.rd.ui.icons.ProtocolIconModelRegistry
import com.jetbrains.rd.ui.icons.ProtocolIconRegistry
import java.awt.Component
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.RenderingHints
import javax.swing.Icon

class RotatedIconConverter : ProtocolIconConverter<RotatedIconConverter.RotatedIcon, RotatedIconModel> {

  override fun createIcon(model: RotatedIconModel, registry: ProtocolIconRegistry): Icon {
    val icon = registry.createIcon(model.staticNode)
    return RotatedIcon(icon)
  }


  override fun createModel(icon: RotatedIcon, registry: ProtocolIconModelRegistry): IconModel? {
    // If the inner icon cannot be converted, the result is null rather than a rotated model with
    // nothing inside.
    return registry.createModel(icon.staticIcon)?.let { RotatedIconModel(it) }
  }

  class RotatedIcon(val staticIcon: Icon, private val speedFactor: Int = 5, val direction: Int = 1) : Icon {

    override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
      // Elapsed milliseconds are divided by speedFactor and reduced mod 360 to give degrees. With
      // the default speedFactor of 5, the icon turns one degree every 5 ms, a full turn in 1.8 s.
      // direction multiplies the angle, so -1 reverses the turn.
      val angle = Math.toRadians((System.nanoTime() / 1000 / 1000 / speedFactor % 360).toDouble()) * direction
      drawRotated(staticIcon, c, g, x, y, angle)
      scheduleRepaint(c, x, y)
    }

    private fun scheduleRepaint(component: Component?, x: Int, y: Int) {
      // Without a component there is nothing to target, so this paint is drawn but no further
      // frame is scheduled.
      if (component == null) return
      val request = ourRepaintScheduler.createRepaintRequest(component, x, y)
      ourIconsCalculatingExecutor.execute { queueRepaint(request, this) }
    }

    override fun getIconWidth(): Int {
      return staticIcon.iconWidth
    }

    override fun getIconHeight(): Int {
      return staticIcon.iconHeight
    }

    companion object {

      private val ourRepaintScheduler = DeferredIconRepaintScheduler()
      private val ourIconsCalculatingExecutor =
        AppExecutorUtil.createBoundedApplicationPoolExecutor("IconsCalculatingExecutor", 1)
      private val ourLaterInvocator = TransferToEDTQueue.createRunnableMerger("Rotated icon later invocator", 200)

      private fun queueRepaint(request: RepaintRequest, icon: RotatedIcon) {
        ourLaterInvocator.offer(Runnable {
          repaintNow(request, icon)
        })
      }

      private fun repaintNow(request: RepaintRequest, icon: RotatedIcon) {
        ourRepaintScheduler.scheduleRepaint(request, icon.iconWidth, icon.iconHeight, true)
      }

      private fun drawRotated(icon: Icon, c: Component?, g: Graphics, x: Int, y: Int, angle: Double) {
        val centerX = x + icon.iconWidth / 2.0
        val centerY = y + icon.iconHeight / 2.0

        // The image is scaled for the original graphics and drawn onto a rotated copy of it
        val g2 = g.create() as Graphics2D
        // g2 is a copy, so the interpolation hint and the rotation stay off the caller's Graphics.
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
        g2.rotate(angle, centerX, centerY)
        // The image is rendered at the scale of the caller's unrotated graphics, then drawn at x,
        // y on the rotated copy. Because the rotation is about the icon's center, it spins in
        // place.
        UIUtil.drawImage(g2, IconUtil.toImage(icon, ScaleContext.create(g as Graphics2D)), x, y, c)
        // Disposing the copy releases it; the caller's Graphics never received the rotation.
        g2.dispose()
      }
    }
  }
}
