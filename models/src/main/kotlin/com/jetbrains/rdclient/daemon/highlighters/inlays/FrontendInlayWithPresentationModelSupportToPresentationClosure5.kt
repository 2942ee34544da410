package com.jetbrains.rdclient.daemon.highlighters.inlays

import com.intellij.codeInsight.hints.presentation.InlayPresentation
import com.intellij.codeInsight.hints.presentation.StaticDelegatePresentation

/**
 * The frontend presentation of a static delegate model that no other conversion knows: its delegate as it is.
 */
internal class FrontendInlayWithPresentationModelSupportToPresentationClosure5(delegate: InlayPresentation) : StaticDelegatePresentation(delegate)
