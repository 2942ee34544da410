package com.jetbrains.rd.platform.util

import com.intellij.openapi.application.ex.ApplicationManagerEx
import com.intellij.openapi.application.impl.ApplicationImpl

/** The application, with its state of write actions. */
fun getApplicationEx(): ApplicationImpl = ApplicationManagerEx.getApplicationEx()
