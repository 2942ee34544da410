// Stand-in for the IDE platform's RoundCornersInsetValueProvider: room at the right for a presentation's rounded corner.
package com.intellij.codeInsight.hints.presentation

class RoundCornersInsetValueProvider(@Suppress("unused") private val presentation: InlayPresentation, override val right: Int) : InsetValueProvider
