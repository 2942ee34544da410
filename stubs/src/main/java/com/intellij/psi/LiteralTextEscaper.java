// Stand-in for the IDE platform's LiteralTextEscaper: decodes the content of a literal (its escapes) and maps offsets
// of the decoded text back into the literal.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

public abstract class LiteralTextEscaper<T extends PsiLanguageInjectionHost> {
  protected final T myHost;

  protected LiteralTextEscaper(T host) { myHost = host; }

  /** Appends the decoded text of the range of the host to [outChars]; false where an escape there is malformed. */
  public abstract boolean decode(TextRange rangeInsideHost, StringBuilder outChars);

  /** The offset in the host of an offset of the decoded text, -1 outside it. */
  public abstract int getOffsetInHost(int offsetInDecoded, TextRange rangeInsideHost);

  public abstract boolean isOneLine();
}
