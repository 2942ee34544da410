/*
 * Builds the placeholder panels shown when the dev environment list is empty or when the feature
 * is not yet released. Both public methods call the private createEmptyComponent, which stacks an
 * animated illustration, a centred description and an optional button vertically, then centres
 * that stack with MigLayout. Only the empty-list variant supplies an action, so only it gets a
 * button; clicking it delegates to SpaceGatewayRdManagingComponentFactory.createNewEnv. The
 * illustration's property subscription and animation coroutine are bound to the passed Lifetime.
 */
package com.intellij.spaceport.gateway.rd.list

import com.intellij.ide.ui.laf.darcula.ui.DarculaButtonUI
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.openapi.util.text.HtmlChunk
import com.intellij.spaceport.gateway.AbstractSpaceGatewayContext
import com.intellij.spaceport.gateway.ui.createEmptyRemoteDevLabel
import com.intellij.spaceport.gateway.ui.createEmptyRemoteDevLabel2
import com.intellij.spaceport.ui.panel.SpaceComponentWrapper
import com.intellij.ui.components.JBLabel
import com.intellij.ui.components.panels.VerticalLayout
import com.intellij.util.ui.JBDimension
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.launch
import net.miginfocom.layout.CC
import net.miginfocom.layout.LC
import net.miginfocom.swing.MigLayout
import runtime.reactive.mutableProperty
import runtime.ui
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JPanel

class SpaceGatewayRdListEmptyComponentFactory(
  private val context: AbstractSpaceGatewayContext
) : AbstractSpaceGatewayContext by context {

  fun createEmptyComponent(
    lt: Lifetime,
    rdListVm: SpaceGatewayRdListVm,
    uiContext: SpaceGatewayRdManagingUiContext,
  ): JComponent = createEmptyComponent(lt, bundle().message("rd.list.empty.text")) {
    SpaceGatewayRdManagingComponentFactory(context).createNewEnv(rdListVm, uiContext)
  }

  /**
   * No action is passed here, so this panel has no button, and its description width cap is 300
   * instead of the default 325.
   */
  fun createRdNotReleasedComponent(lt: Lifetime): JComponent =
    createEmptyComponent(
      lt = lt,
      description = bundle().message("rd.list.no.released.yet.text"),
      descriptionWidth = 300,
    )

  private fun createEmptyComponent(
    lt: Lifetime,
    description: String,
    descriptionWidth: Int = 325,
    createNewEnvAction: (() -> Unit)? = null,
  ): JComponent {
    val icon = createBeautifulAnimatedCatImage(lt)
    val descriptionComponent = BorderLayoutPanel().apply {
      isOpaque = false
      // Putting the text in a centred div inside an HTML body makes JBLabel render it as HTML with
      // every line centred.
      val descriptionHtml = HtmlBuilder()
        .append(
          HtmlChunk.div("text-align:center")
            .addText(description)
        )
        .wrapWithHtmlBody()
        .toString()
      border = JBUI.Borders.empty(20, 0)
      // Caps the panel's maximum width at descriptionWidth; the 800 height is only an upper bound.
      maximumSize = JBDimension(descriptionWidth, 800)
      addToCenter(JBLabel(descriptionHtml))
    }
    // With a null action, newEnvButton stays null and is never added.
    val newEnvButton = createNewEnvAction?.let {
      JButton(bundle().message("rd.list.header.action.text")).apply {
        isOpaque = false
        // Marks the button with the Darcula default button style.
        putClientProperty(DarculaButtonUI.DEFAULT_STYLE_KEY, true)
        addActionListener {
          createNewEnvAction()
        }
      }
    }
    return JPanel(null).apply {
      isOpaque = false
      // Zero gaps and insets with fill give the single child cell the whole area, and its CC
      // centres it on both axes.
      layout = MigLayout(
        LC().gridGap("0", "0").insets("0", "0", "0", "0").fill(),
      )
      border = JBUI.Borders.empty(21, 24)
      add(
        JPanel(VerticalLayout(0, 0)).apply {
          isOpaque = false
          add(icon)
          add(descriptionComponent)
          newEnvButton?.let {
            add(newEnvButton)
          }
        },
        CC().alignY("center").alignX("center")
      )
    }
  }

  private fun createBeautifulAnimatedCatImage(lt: Lifetime): JComponent {
    val wrapper = SpaceComponentWrapper()
    val isSleeping = mutableProperty(true)
    // Each change of isSleeping replaces the wrapper's content with the matching image.
    isSleeping.forEach(lt) { value ->
      wrapper.setContent(if (value) createEmptyRemoteDevLabel() else createEmptyRemoteDevLabel2())
    }
    // Alternates the two images: the sleeping one stays longer than the awake one
    lt.launch(ui) {
      // The loop ends only when the lifetime cancels the coroutine. It spends 4000 ms on the
      // sleeping image and 1000 ms on the other, so one full cycle takes 5 s.
      while (true) {
        if (isSleeping.value) {
          delay(4000)
        }
        else {
          delay(1000)
        }
        isSleeping.value = !isSleeping.value
      }
    }
    return wrapper
  }

}
