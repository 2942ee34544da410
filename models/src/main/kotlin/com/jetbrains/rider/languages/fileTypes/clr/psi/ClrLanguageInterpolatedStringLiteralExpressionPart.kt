package com.jetbrains.rider.languages.fileTypes.clr.psi

import com.intellij.psi.PsiElement

/**
 * A part of an interpolated string literal of a .NET language: its start, a middle between two holes, or its end;
 * the part's first token tells which.
 */
interface ClrLanguageInterpolatedStringLiteralExpressionPart : PsiElement
