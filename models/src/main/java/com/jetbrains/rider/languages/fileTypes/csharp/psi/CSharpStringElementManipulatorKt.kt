/*
 * Shared logger for CSharpStringElementManipulator's error reporting.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.psi

import com.intellij.openapi.diagnostic.Logger

internal val logger = Logger.getInstance(CSharpStringElementManipulator::class.java)
