// Stand-in for the IDE platform's InlayContentListener: what a renderer tells when its inlay's content changes.
package com.intellij.codeInsight.hints

import com.intellij.openapi.editor.Inlay

class InlayContentListener(val inlay: Inlay<*>)
