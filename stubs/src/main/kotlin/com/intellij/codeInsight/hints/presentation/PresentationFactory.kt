// Stand-in for the IDE platform's PresentationFactory: makes the presentations of an editor's inlays.
package com.intellij.codeInsight.hints.presentation

import com.intellij.codeInsight.hints.InlayPresentationFactory
import com.intellij.openapi.editor.impl.EditorImpl

class PresentationFactory(val editor: EditorImpl) : InlayPresentationFactory
