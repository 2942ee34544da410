// Stand-in for the IDE platform's FileViewProvider: the views of a file's text; here only its base language.
package com.intellij.psi;

import com.intellij.lang.Language;

public interface FileViewProvider {
  Language getBaseLanguage();
}
