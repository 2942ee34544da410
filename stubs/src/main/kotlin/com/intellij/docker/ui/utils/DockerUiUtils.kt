// Stand-in for the Docker plugin's UI helpers: plain Swing.
@file:JvmName("DockerUiUtils")
package com.intellij.docker.ui.utils

import com.intellij.docker.runtimes.DockerServerRuntime
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.Disposable
import com.intellij.openapi.observable.util.whenTextChanged
import com.intellij.openapi.project.Project
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.panel
import com.intellij.openapi.ui.DialogPanel
import java.awt.BorderLayout
import java.awt.Font
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.text.JTextComponent
import kotlin.reflect.KMutableProperty0

/** Shows a Docker error as a notification of the Docker group. */
fun dockerErrorNotification(throwable: Throwable, project: Project? = null) {
  Notification("Docker", "Docker", throwable.message ?: throwable.javaClass.simpleName, NotificationType.ERROR).notify(project)
}

/** Shows the server in the services view: the stand-in has none. */
fun DockerServerRuntime.expand() {}

fun <T : JLabel> Cell<T>.withH3Font(): Cell<T> = applyToComponent { font = font.deriveFont(Font.BOLD, font.size2D * 1.15f) }

/** Keeps [property] equal to the text of the field while [disposable] lives; the field starts with the property's value. */
fun JTextComponent.bindText(property: KMutableProperty0<String>, disposable: Disposable) {
  text = property.get()
  whenTextChanged(disposable) { property.set(text) }
}

/** A UI DSL panel that lets its parent's background show. */
fun nonOpaquePanel(init: Panel.() -> Unit): DialogPanel = panel(init).apply { isOpaque = false }

/** Replaces the panel's content with [content]. */
fun JPanel.setContent(content: JComponent) {
  removeAll()
  if (layout !is BorderLayout) layout = BorderLayout()
  add(content, BorderLayout.CENTER)
  revalidate()
  repaint()
}
