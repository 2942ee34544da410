// Stand-in for the IDE platform's PsiStructureViewFactory (com.intellij.lang.psiStructureViewFactory): what builds
// the structure view of a PSI file of its language.
package com.intellij.lang;

import com.intellij.ide.structureView.StructureViewBuilder;
import com.intellij.psi.PsiFile;

public interface PsiStructureViewFactory {
  StructureViewBuilder getStructureViewBuilder(PsiFile psiFile);
}
