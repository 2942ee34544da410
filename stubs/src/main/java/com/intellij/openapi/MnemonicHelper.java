// Stand-in for the IDE platform's MnemonicHelper: Swing shows the mnemonics the buttons carry already.
package com.intellij.openapi;

import java.awt.Component;

public final class MnemonicHelper {
  public static void init(Component root) {}
}
