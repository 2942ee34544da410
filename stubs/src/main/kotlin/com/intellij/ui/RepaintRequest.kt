// Stand-in for the IDE platform's RepaintRequest: a component area to repaint once an icon changed.
package com.intellij.ui

import java.awt.Component

class RepaintRequest(val component: Component, val x: Int, val y: Int)
