package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.util.launchIOBackground
import com.intellij.openapi.rd.util.launchOnUiAnyModality
import com.intellij.ui.JBColor
import com.intellij.ui.scale.ScaleContext
import com.intellij.util.SVGLoader
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.rd.util.lifetime.Lifetime

import java.awt.Dimension
import java.awt.Graphics
import java.awt.Image
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import javax.swing.JPanel

import kotlinx.coroutines.future.asCompletableFuture

internal class ToolboxPromoImagePanel(val lifetime: Lifetime) : JPanel() {
  /**
   * Written on a background thread and read in paintComponent on the UI thread, so it must be
   * volatile.
   */
  @Volatile
  private var image: Image? = null

  init {
    // if the image is loaded in less than 200 ms, it's okay to display it right away
    // if it takes longer, then we don't want to block the UI thread and will wait until the image is fully loaded before repainting
    try {
      // The repaint is posted to the UI thread after the image is set, so a slow load still
      // appears once it finishes.
      lifetime.launchIOBackground {
          image = loadImage()
          lifetime.launchOnUiAnyModality {
            repaint()
          }
      }.asCompletableFuture().get(200, TimeUnit.MILLISECONDS)
    } catch (e: Exception) { }
  }

  override fun getPreferredSize(): Dimension? {
    return JBUI.size(900, 187)
  }

  override fun paintComponent(g: Graphics) {
    super.paintComponent(g)
    val img = image
    if (img != null) {
      val imgWidth = img.getWidth(this)
      val width = width
      // A panel as wide as the image or wider right-aligns it; a narrower one centres it. Width
      // 800 with image 900 gives x = -50.
      val x = if (width >= imgWidth) width - imgWidth else (width - imgWidth)/2
      UIUtil.drawImage(g, img, x, 0, null)
    }
  }

  private fun loadImage(): Image? {
    return try {
      val imagePath = if (JBColor.isBright()) "/toolboxPromo-light.svg" else "/toolboxPromo-dark.svg"
      val imageUrl = javaClass.getResource(imagePath) ?: return null
      val sc = ScaleContext.create(this)
      SVGLoader.loadHiDPI(imageUrl, imageUrl.openStream(), sc)
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Throwable) {
      // Any other failure is logged and yields null, so the panel stays blank instead of failing.
      Logger.getInstance(ToolboxPromoImagePanel::class.java).warn(e)
      null
    }
  }
}
