package com.jetbrains.rd.ui.bindable.views.utils

import com.jetbrains.ide.model.uiautomation.BeTextSettings
import java.awt.Font

/** The font that the text settings ask for. */
fun getFont(settings: BeTextSettings): Font? = settings.font
