// Stand-in for the IDE platform's ColorSettingsUtil: the attribute descriptors of a color settings page.
package com.intellij.application.options.colors

import com.intellij.openapi.options.colors.AttributesDescriptor
import com.intellij.openapi.options.colors.ColorSettingsPage

object ColorSettingsUtil {
  @JvmStatic
  fun getAllAttributeDescriptors(page: ColorSettingsPage): List<AttributesDescriptor> = page.getAttributeDescriptors().toList()
}
