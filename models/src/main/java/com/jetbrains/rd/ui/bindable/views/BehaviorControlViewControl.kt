/*
 * Builds the content view and attaches Swing listeners to it as behavior entries arrive in the
 * model's viewable list. Shortcut, action-id and predefined-shortcut entries register key
 * shortcuts that forward to the entry. Popup, mouse and focus entries install listeners that fire
 * the entry's reaction signal. Popup events carry a position converted to the bound component's
 * coordinates. All handlers close over the same root component, and the helper functions at the
 * end feed the depth-first search used for popups.
 */
package com.jetbrains.rd.ui.bindable.views

import com.intellij.openapi.actionSystem.CustomShortcutSet
import com.intellij.openapi.actionSystem.Shortcut
import com.intellij.openapi.keymap.KeymapManager
import com.intellij.ui.DoubleClickListener
import com.intellij.ui.PopupHandler
import com.jetbrains.ide.model.uiautomation.BeActionIdListener
import com.jetbrains.ide.model.uiautomation.BeActionListener
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BeControlAction
import com.jetbrains.ide.model.uiautomation.BeControlActionListener
import com.jetbrains.ide.model.uiautomation.BeEmptyData
import com.jetbrains.ide.model.uiautomation.BeMouseAction
import com.jetbrains.ide.model.uiautomation.BeMouseListener
import com.jetbrains.ide.model.uiautomation.BePopupListener
import com.jetbrains.ide.model.uiautomation.BePositionData
import com.jetbrains.ide.model.uiautomation.BePredefinedShortcutListener
import com.jetbrains.ide.model.uiautomation.BeShortcutListener
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.ui.bindable.ViewBinder
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.ui.bindable.views.utils.getCustomShortCut
import com.jetbrains.rd.ui.util.getShortcutSet
import com.jetbrains.rd.ui.util.registerShortcuts
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableList

import java.awt.Component
import java.awt.event.FocusAdapter
import java.awt.event.FocusEvent
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent

import javax.swing.JComponent
import javax.swing.SwingUtilities

class BehaviorControlViewControl : ViewBinder<BeBehaviorControl> {
  override fun bind(viewModel: BeBehaviorControl, lifetime: Lifetime): JComponent {
    val view = viewModel.content.getView(lifetime)

    // Every list event reaches the handler, but only its new value is read. Removal events carry
    // no new value, so they match no branch and do nothing.
    viewModel.behavior.advise(lifetime) {
      handleBehaviorEvent(view, it)
    }

    return view
  }


  private fun handleBehaviorEvent(component: JComponent, event: IViewableList.Event<BeActionListener>) {
    val newValueOpt = event.newValueOpt


    when (newValueOpt) {
      is BeShortcutListener -> {
        val set = getShortcutSet(newValueOpt, component) ?: return
        component.registerShortcuts(set, newValueOpt)
      }
      is BeActionIdListener -> {
        // If there is no keymap manager or no active keymap, the result is an empty array and no
        // shortcut is registered.
        val shortcuts = KeymapManager.getInstance()?.activeKeymap?.getShortcuts(newValueOpt.actionId)
                        ?: Shortcut.EMPTY_ARRAY

        if (shortcuts.isNotEmpty()) {
          val cq = CustomShortcutSet(*shortcuts)
          component.registerShortcuts(cq, newValueOpt)
        }
      }
      is BePredefinedShortcutListener -> {
        val set = getCustomShortCut(newValueOpt.shortcut)

        component.registerShortcuts(set, newValueOpt)
      }
      is BePopupListener -> {
        // The popup handler is added to the root and to every JComponent descendant present at
        // this moment, so a popup trigger on a nested child still fires the reaction. Children
        // added later get no handler.
        val components = TreeTraverse.thisAndDescendantsDfs(component, ::childComponentSequence)

        components.forEach {
          it.addMouseListener(object : PopupHandler() {
            override fun invokePopup(comp: Component?, x: Int, y: Int) {
              // Coordinates are converted into the root component's space. For example, a trigger
              // at (5, 5) in a child placed at (20, 10) in the root is reported as (25, 15).
              val beData = if (comp != null) {
                val point = SwingUtilities.convertPoint(comp, x, y, component)
                BePositionData(point.x, point.y)
              }
              else {
                BePositionData(x, y)
              }
              newValueOpt.reaction.fire(beData)
            }
          })
        }
      }
      is BeMouseListener -> {
        // Only CLICK and DOUBLE_CLICK are handled; any other mouse action adds no listener.
        when (newValueOpt.mouseAction) {
          BeMouseAction.CLICK -> {
            component.addMouseListener(object : MouseAdapter() {
              override fun mouseClicked(e: MouseEvent) {
                newValueOpt.reaction.fire(BeEmptyData())
                super.mouseClicked(e)
              }
            })
          }
          BeMouseAction.DOUBLE_CLICK -> {
            object : DoubleClickListener() {
              override fun onDoubleClick(event: MouseEvent): Boolean {
                newValueOpt.reaction.fire(BeEmptyData())
                // Returning true marks the double click as handled.
                return true
              }
            }.installOn(component)
          }
          else -> {}
        }
      }
      is BeControlActionListener -> {
        // Only focus lost and focus gained are handled; other control actions add no listener.
        when (newValueOpt.action) {
          BeControlAction.FOCUS_LOST -> {
            component.addFocusListener(object : FocusAdapter() {
              override fun focusLost(e: FocusEvent) {
                newValueOpt.reaction.fire(BeEmptyData())
                super.focusLost(e)
              }
            })
          }
          BeControlAction.FOCUS_GAINED -> {
            component.addFocusListener(object : FocusAdapter() {
              override fun focusGained(e: FocusEvent) {
                newValueOpt.reaction.fire(BeEmptyData())
                super.focusGained(e)
              }
            })
          }
          else -> {}
        }
      }
    }
  }

  /**
   * Children that are not JComponents are dropped, so the depth-first walk never descends into
   * their subtrees.
   */
  private fun childComponentSequence(component: JComponent): Sequence<JComponent> {
    return component.components.asSequence().mapNotNull(::asJComponentOrNull)
  }

  private fun asJComponentOrNull(component: Component): JComponent? {
    return component as? JComponent
  }
}
