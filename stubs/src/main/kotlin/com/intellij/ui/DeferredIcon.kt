// Stand-in for the IDE platform's DeferredIcon: an icon computed later, standing in until then.
package com.intellij.ui

import javax.swing.Icon

interface DeferredIcon : Icon {
  fun evaluate(): Icon
}
