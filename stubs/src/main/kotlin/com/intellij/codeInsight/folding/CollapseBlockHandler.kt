// Stand-in for the IDE platform's CollapseBlockHandler: collapses the code block at the caret.
package com.intellij.codeInsight.folding

import com.intellij.codeInsight.CodeInsightActionHandler

interface CollapseBlockHandler : CodeInsightActionHandler
