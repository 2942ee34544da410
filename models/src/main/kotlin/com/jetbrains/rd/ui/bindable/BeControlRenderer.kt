package com.jetbrains.rd.ui.bindable

import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.rd.ui.bindable.views.labelText
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * How a control drawn in a cell (of a list, a combo box) tells its owner to draw it again.
 */
interface BeControlRenderer {
  /** [update] runs whenever what the cell shows of [control] changes, while [lifetime] lives. */
  fun addUpdate(control: BeControl, lifetime: Lifetime, update: () -> Unit)
}

private object TextRenderer : BeControlRenderer {
  override fun addUpdate(control: BeControl, lifetime: Lifetime, update: () -> Unit) {
    // getRenderer gives this renderer only to text controls, so the cast holds on that path.
    val text = control as BeAbstractText
    // A control without label text has nothing to follow here.
    text.labelText()?.change?.advise(lifetime) { update() }
    // Rich text keeps its text in a property of its own.
    if (text is BeRichText) text.text.change.advise(lifetime) { update() }
    text.icon.change.advise(lifetime) { update() }
    text.enabled.change.advise(lifetime) { update() }
  }
}

/**
 * The renderer of a control drawn in a cell: text controls, also inside a behavior; null for others.
 */
fun BeControl.getRenderer(): BeControlRenderer? = when (this) {
  is BeAbstractText -> TextRenderer
  is BeBehaviorControl -> content.getRenderer()?.let { inner ->
    object : BeControlRenderer {
      // Follows the behavior's content rather than the control passed in, so callers may pass the
      // wrapper itself.
      override fun addUpdate(control: BeControl, lifetime: Lifetime, update: () -> Unit) = inner.addUpdate(content, lifetime, update)
    }
  }
  else -> null
}
