// Stand-in for the IDE platform's LanguageExtensionPoint: an extension bean for one language (by its id).
package com.intellij.lang;

import com.intellij.util.KeyedLazyInstanceEP;

public class LanguageExtensionPoint<T> extends KeyedLazyInstanceEP<T> {
  public String language;
}
