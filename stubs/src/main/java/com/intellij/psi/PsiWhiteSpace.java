// Stand-in for the IDE platform's PsiWhiteSpace: a leaf of white space between the tokens of a file.
package com.intellij.psi;

public interface PsiWhiteSpace extends PsiElement {
}
