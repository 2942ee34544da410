/*
 * Builds the login screen. The center holds a resizable placeholder whose first content is the
 * login view, and a coroutine on the UI thread receives that placeholder together with a chain of
 * per-view lifetimes. When a back callback is given, a separator and a left-aligned back button
 * are added at the bottom. createLoginView stacks a title, promo text with an explore link, a
 * login status component and a banner row, then passes the promo panel and banner row to a second
 * UI coroutine. createConnectedState hands the logged-in view to a factory.
 */
package com.intellij.spaceport.gateway.ui

import circlet.workspaces.Workspace
import com.intellij.spaceport.gateway.AbstractSpaceGatewayContext
import com.intellij.spaceport.gateway.launchOnUi
import com.intellij.spaceport.gateway.statistics.GatewayScreen
import com.intellij.spaceport.gateway.statistics.SpaceGatewayCounterCollector
import com.intellij.ui.components.panels.VerticalLayout
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.Placeholder
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.ui.JBFont
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.gateway.GatewayBundle
import java.awt.Component
import java.util.concurrent.atomic.AtomicReference
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JPanel
import libraries.coroutines.extra.Lifetime
import runtime.reactive.SequentialLifetimes

/**
 * Implementing AbstractSpaceGatewayContext by delegation forwards all of that interface's members
 * to context.
 */
internal class SpaceGatewayLoginComponent(
  private val lifetime: Lifetime,
  private val context: AbstractSpaceGatewayContext,
  backCallback: (() -> Unit)?,
  private val setContentCallback: (Component) -> Unit
) : BorderLayoutPanel(),
    AbstractSpaceGatewayContext by context {

  init {
    isOpaque = false

    // Set by the resizable row, then shared with the UI coroutine that swaps the shown view
    val placeholder = AtomicReference<Placeholder?>()
    val contentPanel = panel {
      row {
        placeholder.set(this.placeholder().align(Align.FILL))
      }.resizableRow()
      // The lifetime chain is bound to the component's lifetime. The same instance goes to the
      // coroutine, so views it shows later can take their lifetimes from this chain too.
      val stateLifetimes = SequentialLifetimes(lifetime)
      (placeholder.get() ?: throw UninitializedPropertyAccessException("lateinit property placeholder has not been initialized"))
        .component = createLoginView(stateLifetimes.next())
      lifetime.launchOnUi(
        block = SpaceGatewayLoginComponentContentPanelClosure1x2(this@SpaceGatewayLoginComponent, stateLifetimes, placeholder)
      )
    }.apply {
      isOpaque = false
    }

    // The bottom panel is built only for a non-null backCallback; otherwise nothing is added to
    // the bottom.
    val backButtonPanel = backCallback?.let {
      JPanel(VerticalLayout(0)).apply {
        isOpaque = false

        val backButton = JButton(GatewayBundle.message("multistagePanel.backButton")).apply {
          isOpaque = false
          addActionListener {
            backCallback()
          }
        }

        val backButtonWrapper = BorderLayoutPanel().apply {
          isOpaque = false
          // Insets are top 6, left 24, bottom 6, right 0. The 24 matches the horizontal inset of
          // the login view, whose border is empty(21, 24): 21 top and bottom, 24 left and right.
          border = JBUI.Borders.empty(6, 24, 6, 0)
          addToLeft(backButton)
        }

        add(SpaceGatewayLoginComponents.separator())
        add(backButtonWrapper)
      }
    }

    addToCenter(contentPanel)
    backButtonPanel?.let(::addToBottom)
  }


  /**
   * loginViewLifetime goes to the status component and to the coroutine, so both are tied to this
   * view rather than to the whole component.
   */
  internal fun createLoginView(loginViewLifetime: Lifetime): JComponent {
    val loginPanel = panel {
      row {
        label(bundle().message("login.page.title"))
          .applyToComponent {
            icon = icon16()
            font = JBFont.h3().asBold()
          }
      }.bottomGap(BottomGap.MEDIUM)

      val spacePromoTextPanel = panel {
        row {
          text(bundle().message("space.promo.text.full"))
        }
        row {
          browserLink(
            bundle().message("space.promo.explore.space.button"),
            getExploreUrl(SpaceGatewayExplorePlace.LOGIN)
          )
            .applyToComponent {
              isFocusPainted = false
              addActionListener {
                SpaceGatewayCounterCollector.EXPLORE_CLICKED.log(GatewayScreen.SPACE_LOGIN)
              }
            }
        }
      }

      row {
        cell(SpaceGatewayLoginStatusComponent(loginViewLifetime, context, this@SpaceGatewayLoginComponent) {
          navigation.showMainGatewayConnectorScreen()
        })
      }.bottomGap(BottomGap.MEDIUM)

      val bannerRow = row {
        cell(bigPromoBanner())
      }

      // The coroutine gets references to the promo panel and the banner row, so it can act on them
      // after the builder finishes.
      loginViewLifetime.launchOnUi(
        block = SpaceGatewayLoginComponentCreateLoginViewClosure1x3(
          this@SpaceGatewayLoginComponent,
          spacePromoTextPanel,
          bannerRow
        )
      )
    }.apply {
      border = JBUI.Borders.empty(21, 24)
      isOpaque = false
    }

    return loginPanel
  }

  /**
   * The result is nullable, as the factory returns it. setContentCallback is passed through
   * unchanged.
   */
  internal fun createConnectedState(viewLifetime: Lifetime, space: Workspace): JComponent? {
    return SpaceGatewayLoggedComponentFactory(
      context
    ).create(viewLifetime, space, setContentCallback)
  }
}
