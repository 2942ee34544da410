// Stand-in for the IDE platform's text change listeners: the listener runs after each change of the
// text, until the disposable is disposed.
@file:JvmName("TextChanges")
package com.intellij.openapi.observable.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.util.Disposer
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import javax.swing.text.JTextComponent

fun JTextComponent.whenTextChanged(parentDisposable: Disposable? = null, listener: (DocumentEvent) -> Unit) {
  val documentListener = object : DocumentListener {
    override fun insertUpdate(e: DocumentEvent) = listener(e)
    override fun removeUpdate(e: DocumentEvent) = listener(e)
    override fun changedUpdate(e: DocumentEvent) = listener(e)
  }
  document.addDocumentListener(documentListener)
  parentDisposable?.let { Disposer.register(it) { document.removeDocumentListener(documentListener) } }
}

fun TextFieldWithBrowseButton.whenTextChanged(parentDisposable: Disposable? = null, listener: (DocumentEvent) -> Unit) =
  textField.whenTextChanged(parentDisposable, listener)
