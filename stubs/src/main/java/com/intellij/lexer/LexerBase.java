// Stand-in for the IDE platform's LexerBase: the usual base of lexers.
package com.intellij.lexer;

public abstract class LexerBase extends Lexer {
}
