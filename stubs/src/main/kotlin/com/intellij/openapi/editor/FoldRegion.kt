// Stand-in for the IDE platform's FoldRegion: a folded range of an editor's text (the built code only keeps them).
package com.intellij.openapi.editor

interface FoldRegion
