// Stand-in for the IDE platform's OuterLanguageElement: a piece of a file's text that belongs to the template language
// around the file's own language.
package com.intellij.psi.templateLanguages;

import com.intellij.psi.PsiElement;

public interface OuterLanguageElement extends PsiElement {
}
