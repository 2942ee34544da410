package com.jetbrains.rd.ui.bindable

import com.jetbrains.ide.model.uiautomation.BeArrowControl
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BeBorder
import com.jetbrains.ide.model.uiautomation.BeButton
import com.jetbrains.ide.model.uiautomation.BeCheckbox
import com.jetbrains.ide.model.uiautomation.BeCollapsiblePanel
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeContextActionBehavior
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeDialog
import com.jetbrains.ide.model.uiautomation.BeDslLabel
import com.jetbrains.ide.model.uiautomation.BeExpandableTextBox
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeGroupBox
import com.jetbrains.ide.model.uiautomation.BeHeader
import com.jetbrains.ide.model.uiautomation.BeIcon
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeNotification
import com.jetbrains.ide.model.uiautomation.BeRadioButton
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeSeparator
import com.jetbrains.ide.model.uiautomation.BeSpacer
import com.jetbrains.ide.model.uiautomation.BeSpanGrid
import com.jetbrains.ide.model.uiautomation.BeSpinner
import com.jetbrains.ide.model.uiautomation.BeSplitControl
import com.jetbrains.ide.model.uiautomation.BeStyleControl
import com.jetbrains.ide.model.uiautomation.BeTabbedControl
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeToolbar
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.rd.ui.bindable.views.ArrowViewControl
import com.jetbrains.rd.ui.bindable.views.BeContextActionBehaviorControl
import com.jetbrains.rd.ui.bindable.views.BehaviorControlViewControl
import com.jetbrains.rd.ui.bindable.views.BorderViewControl
import com.jetbrains.rd.ui.bindable.views.ButtonViewControl
import com.jetbrains.rd.ui.bindable.views.CheckboxViewControl
import com.jetbrains.rd.ui.bindable.views.CollapsiblePanelViewControl
import com.jetbrains.rd.ui.bindable.views.ComboBoxViewControl
import com.jetbrains.rd.ui.bindable.views.DialogViewControl
import com.jetbrains.rd.ui.bindable.views.ExpandableTextBoxViewControl
import com.jetbrains.rd.ui.bindable.views.GridViewControl
import com.jetbrains.rd.ui.bindable.views.GroupBoxViewControl
import com.jetbrains.rd.ui.bindable.views.HeaderViewControl
import com.jetbrains.rd.ui.bindable.views.IconViewControl
import com.jetbrains.rd.ui.bindable.views.LabelViewControl
import com.jetbrains.rd.ui.bindable.views.LinkViewControl
import com.jetbrains.rd.ui.bindable.views.NotificationViewControl
import com.jetbrains.rd.ui.bindable.views.RadioButtonViewControl
import com.jetbrains.rd.ui.bindable.views.SeparatorViewControl
import com.jetbrains.rd.ui.bindable.views.SpacerViewControl
import com.jetbrains.rd.ui.bindable.views.SpanGridViewControl
import com.jetbrains.rd.ui.bindable.views.SpinnerViewControl
import com.jetbrains.rd.ui.bindable.views.SplitViewControl
import com.jetbrains.rd.ui.bindable.views.StyleViewControl
import com.jetbrains.rd.ui.bindable.views.TabbedViewControl
import com.jetbrains.rd.ui.bindable.views.TextBoxViewControl
import com.jetbrains.rd.ui.bindable.views.ToolbarViewControl
import com.jetbrains.rd.ui.bindable.views.listControl.TreeGridViewControl
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent
import kotlin.reflect.KClass

/**
 * The view binders by the model class they render. A model is rendered by the binder of its class,
 * or else of its nearest superclass that has one.
 */
object ViewBinders {
  /**
   * Concurrent, so register can run while views are being looked up.
   */
  private val binders = ConcurrentHashMap<Class<*>, ViewBinder<*>>()

  /**
   * Runs on first use of the object. The three text models each get their own label binder.
   */
  init {
    register(BeBorder::class, BorderViewControl())
    register(BeBehaviorControl::class, BehaviorControlViewControl())
    register(BeContextActionBehavior::class, BeContextActionBehaviorControl())
    register(BeDslLabel::class, LabelViewControl())
    register(BeLabel::class, LabelViewControl())
    register(BeRichText::class, LabelViewControl())
    register(BeIcon::class, IconViewControl())
    register(BeLink::class, LinkViewControl())
    register(BeSeparator::class, SeparatorViewControl())
    register(BeSpacer::class, SpacerViewControl())
    register(BeGrid::class, GridViewControl())
    register(BeCheckbox::class, CheckboxViewControl())
    register(BeButton::class, ButtonViewControl())
    register(BeComboBox::class, ComboBoxViewControl())
    register(BeTreeGrid::class, TreeGridViewControl())
    register(BeTextBox::class, TextBoxViewControl())
    register(BeArrowControl::class, ArrowViewControl())
    register(BeCollapsiblePanel::class, CollapsiblePanelViewControl())
    register(BeDialog::class, DialogViewControl())
    register(BeExpandableTextBox::class, ExpandableTextBoxViewControl())
    register(BeGroupBox::class, GroupBoxViewControl())
    register(BeHeader::class, HeaderViewControl())
    register(BeNotification::class, NotificationViewControl())
    register(BeRadioButton::class, RadioButtonViewControl())
    register(BeSpanGrid::class, SpanGridViewControl())
    register(BeSpinner::class, SpinnerViewControl())
    register(BeSplitControl::class, SplitViewControl())
    register(BeStyleControl::class, StyleViewControl())
    register(BeTabbedControl::class, TabbedViewControl())
    register(BeToolbar::class, ToolbarViewControl())
  }

  fun <T : Any> register(modelClass: KClass<T>, binder: ViewBinder<T>) {
    // Registering the same class again replaces the earlier binder.
    binders[modelClass.java] = binder
  }

  /**
   * Looks at the exact class, then each superclass in turn. Interfaces are never looked at.
   */
  fun <T : Any> getBinder(model: T): ViewBinder<T> {
    var cls: Class<*>? = model.javaClass
    while (cls != null) {
      // The cast is unchecked. It holds because register pairs each class with a binder of that
      // class.
      @Suppress("UNCHECKED_CAST")
      binders[cls]?.let { return it as ViewBinder<T> }
      cls = cls.superclass
    }
    // Reaching the top of the hierarchy without a binder throws IllegalStateException.
    error("No view for ${model.javaClass.name}")
  }
}

/**
 * The Swing component of this control, kept in step with it for the lifetime.
 */
fun BeControl.getView(lifetime: Lifetime): JComponent = ViewBinders.getBinder(this).bind(this, lifetime)
