// Stand-in for the IDE platform's SeparatorOrientation.
package com.intellij.ui

enum class SeparatorOrientation { HORIZONTAL, VERTICAL }
