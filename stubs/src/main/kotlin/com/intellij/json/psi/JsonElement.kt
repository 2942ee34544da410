// Stand-in for the IDE platform's JSON PSI: any element of a JSON file.
package com.intellij.json.psi

import com.intellij.psi.PsiElement

interface JsonElement : PsiElement
