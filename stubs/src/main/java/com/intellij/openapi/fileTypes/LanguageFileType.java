// Stand-in for the IDE platform's LanguageFileType: a file type that holds a language.
package com.intellij.openapi.fileTypes;

import com.intellij.lang.Language;

public abstract class LanguageFileType implements FileType {
  private final Language myLanguage;

  protected LanguageFileType(Language language) { myLanguage = language; }

  public final Language getLanguage() { return myLanguage; }

  @Override
  public String getName() { return myLanguage.getID(); }
}
