package com.jetbrains.gateway.wsl.panels

import com.intellij.execution.wsl.WSLDistribution

/**
 * A distribution as the distribution combo box lists it: by its presentable name.
 */
class WslDistributionModel(val distribution: WSLDistribution) {
  /**
   * The combo box shows items by toString, so this is the label the user sees.
   */
  override fun toString(): String = distribution.presentableName
}
