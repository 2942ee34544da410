package com.jetbrains.rdclient.ui.bindableUi.views.utils

import com.jetbrains.ide.model.uiautomation.BeCursor
import java.awt.Cursor

/** The Swing cursor of a backend cursor; the build's BeCursor names no cursor of its own, so each shows the default one. */
fun BeCursor.toCursor(): Cursor = Cursor.getDefaultCursor()
