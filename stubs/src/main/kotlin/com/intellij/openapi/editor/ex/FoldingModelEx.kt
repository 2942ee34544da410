// Stand-in for the IDE platform's FoldingModelEx.
package com.intellij.openapi.editor.ex

import com.intellij.openapi.editor.FoldingModel

interface FoldingModelEx : FoldingModel
