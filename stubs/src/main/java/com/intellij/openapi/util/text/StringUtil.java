// Stand-in for the IDE platform's StringUtil: the string helpers that the code calls.
package com.intellij.openapi.util.text;

public final class StringUtil {
  private StringUtil() {}

  /** The text with &, <, >, " and ' written as XML entities. */
  public static String trimEnd(String s, String suffix) { return s.endsWith(suffix) ? s.substring(0, s.length() - suffix.length()) : s; }

  /** [s] as the content of a Java string literal: quotes, backslashes and control characters escaped. */
  public static String escapeStringCharacters(String s) {
    StringBuilder buffer = new StringBuilder(s.length());
    for (char c : s.toCharArray()) {
      switch (c) {
        case '\b' -> buffer.append("\\b");
        case '\t' -> buffer.append("\\t");
        case '\n' -> buffer.append("\\n");
        case '\f' -> buffer.append("\\f");
        case '\r' -> buffer.append("\\r");
        case '"' -> buffer.append("\\\"");
        case '\\' -> buffer.append("\\\\");
        default -> {
          if (Character.isISOControl(c)) buffer.append(String.format("\\u%04x", (int)c));
          else buffer.append(c);
        }
      }
    }
    return buffer.toString();
  }

  public static String escapeXmlEntities(String text) {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
  }

  /** The text cut to maxLength characters with an ellipsis, keeping suffixLength characters of its end. */
  public static String shortenTextWithEllipsis(String text, int maxLength, int suffixLength) {
    if (text.length() <= maxLength) return text;
    int prefix = maxLength - suffixLength - 1;
    return text.substring(0, Math.max(prefix, 0)) + "\u2026" + text.substring(text.length() - suffixLength);
  }

  /** The path with its middle replaced by an ellipsis so that it has at most maxLength characters. */
  public static String shortenPathWithEllipsis(String path, int maxLength) {
    if (path.length() <= maxLength) return path;
    int tail = (maxLength - 1) / 2;
    int head = maxLength - 1 - tail;
    return path.substring(0, head) + "\u2026" + path.substring(path.length() - tail);
  }

  public static boolean containsLineBreak(CharSequence text) {
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == '\n' || c == '\r') return true;
    }
    return false;
  }

  public static boolean equals(CharSequence s1, CharSequence s2) {
    if (s1 == s2) return true;
    if (s1 == null || s2 == null) return false;
    return s1.toString().contentEquals(s2);
  }

  /** The text before the last occurrence of subString, or the whole text when it does not occur. */
  public static String substringBeforeLast(String text, String subString, boolean ignoreCase) {
    int i = ignoreCase ? text.toLowerCase().lastIndexOf(subString.toLowerCase()) : text.lastIndexOf(subString);
    return i < 0 ? text : text.substring(0, i);
  }
}
