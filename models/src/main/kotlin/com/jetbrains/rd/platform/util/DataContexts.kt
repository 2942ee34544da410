package com.jetbrains.rd.platform.util

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project

/** The project of this data context, or null. */
val DataContext.project: Project? get() = CommonDataKeys.PROJECT.getData(this)
