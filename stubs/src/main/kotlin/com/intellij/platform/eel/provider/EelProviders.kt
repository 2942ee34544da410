// Stand-in for the IDE platform's environment providers: a path or project belongs to the local
// machine unless a registered EelProvider (the Docker stand-in's, for paths inside its containers)
// claims it.
@file:JvmName("EelProviderUtil")
package com.intellij.platform.eel.provider

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.platform.eel.EelApi
import com.intellij.platform.eel.EelDescriptor
import com.intellij.platform.eel.EelPath
import java.nio.file.Path

object LocalEelDescriptor : EelDescriptor

/** Tells which environment a local path belongs to (extension com.intellij.eelProvider). */
interface EelProvider {
  fun getEelDescriptor(path: Path): EelDescriptor?

  companion object {
    val EP_NAME: ExtensionPointName<EelProvider> = ExtensionPointName("com.intellij.eelProvider")
  }
}

val localEel: EelApi = EelApi(LocalEelDescriptor)

fun Path.getEelDescriptor(): EelDescriptor =
  EelProvider.EP_NAME.extensionList.firstNotNullOfOrNull { it.getEelDescriptor(this) } ?: LocalEelDescriptor

fun Project.getEelDescriptor(): EelDescriptor = basePath?.let { Path.of(it).getEelDescriptor() } ?: LocalEelDescriptor

fun Path.asEelPath(): EelPath = EelPath(getEelDescriptor(), toString())

suspend fun EelDescriptor.toEelApi(): EelApi = if (this === LocalEelDescriptor) localEel else EelApi(this)
