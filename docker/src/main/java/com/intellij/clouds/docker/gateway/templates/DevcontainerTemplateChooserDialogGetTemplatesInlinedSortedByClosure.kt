/*
 * Orders items by their TemplateData name through compareValues, casting both sides, so a null
 * name sorts first.
 */
package com.intellij.clouds.docker.gateway.templates

import com.intellij.docker.agent.devcontainers.feautures.TemplateData

class DevcontainerTemplateChooserDialogGetTemplatesInlinedSortedByClosure<T> : Comparator<T> {
  override fun compare(a: T, b: T): Int = compareValues((a as TemplateData).name, (b as TemplateData).name)
}
