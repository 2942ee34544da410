// Stand-in for the IDE platform's TextWithIcon: a text with the icon drawn beside it.
package com.intellij.util

import javax.swing.Icon

class TextWithIcon(val text: String, val icon: Icon?)
