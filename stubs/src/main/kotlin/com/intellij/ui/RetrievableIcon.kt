// Stand-in for the IDE platform's RetrievableIcon: an icon that wraps another and can hand it out.
package com.intellij.ui

import javax.swing.Icon

interface RetrievableIcon : Icon {
  fun retrieveIcon(): Icon
}
