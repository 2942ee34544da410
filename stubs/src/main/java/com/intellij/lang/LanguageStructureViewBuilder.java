// Stand-in for the IDE platform's LanguageStructureViewBuilder: the structure view builder of a PSI file, from the
// psiStructureViewFactory extensions of the file's language.
package com.intellij.lang;

import com.intellij.ide.structureView.StructureViewBuilder;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.PsiFile;

public final class LanguageStructureViewBuilder {
  public static final ExtensionPointName<LanguageExtensionPoint<PsiStructureViewFactory>> EP_NAME =
    ExtensionPointName.create("com.intellij.lang.psiStructureViewFactory");

  public static LanguageStructureViewBuilder getInstance() { return new LanguageStructureViewBuilder(); }

  public StructureViewBuilder getStructureViewBuilder(PsiFile psiFile) {
    for (LanguageExtensionPoint<PsiStructureViewFactory> bean : EP_NAME.getExtensionList()) {
      if (!bean.language.equals(psiFile.getLanguage().getID())) continue;
      StructureViewBuilder builder = bean.getInstance().getStructureViewBuilder(psiFile);
      if (builder != null) return builder;
    }
    return null;
  }
}
