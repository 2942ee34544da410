// Stand-in for the IDE platform's PsiLanguageInjectionHost: an element (a string literal) whose content may hold
// text of another language, read through its escaper.
package com.intellij.psi;

public interface PsiLanguageInjectionHost extends PsiElement {
  boolean isValidHost();

  /** The host with its text replaced; the element itself changes where it cannot be replaced. */
  PsiLanguageInjectionHost updateText(String text);

  LiteralTextEscaper<? extends PsiLanguageInjectionHost> createLiteralTextEscaper();
}
