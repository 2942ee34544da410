package com.jetbrains.rd.ui.bindable.views

import com.intellij.ui.components.JBLabel
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeDslLabel
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.rd.ui.bindable.ViewBinder
import com.jetbrains.rd.ui.bindable.views.utils.getLabelForAbstractText
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import javax.swing.JComponent

/**
 * A label: its text and icon follow the model. A label or rich text of the bedsl builder is the first
 * commit's label of a text model (mnemonic, tooltip, font and visibility too).
 */
class LabelViewControl : ViewBinder<BeAbstractText> {
  override fun bind(viewModel: BeAbstractText, lifetime: Lifetime): JComponent {
    // Only a BeDslLabel is built here. Every other text model, including a BeLabel, gets its label
    // from getLabelForAbstractText.
    if (viewModel !is BeDslLabel) return viewModel.getLabelForAbstractText(lifetime)
    val label = JBLabel()
    // For a BeDslLabel, labelText is its text, so the text is always bound here.
    viewModel.labelText()?.advise(lifetime) { label.text = it }
    // A null icon clears the label's icon.
    viewModel.icon.advise(lifetime) { label.icon = it?.fromModel() }
    viewModel.enabled.advise(lifetime) { label.isEnabled = it }
    return label
  }
}

/**
 * The text of a label model, or null for a text control that is no label.
 */
fun BeAbstractText.labelText(): IPropertyView<String>? = when (this) {
  is BeDslLabel -> text
  is BeLabel -> text
  else -> null
}
