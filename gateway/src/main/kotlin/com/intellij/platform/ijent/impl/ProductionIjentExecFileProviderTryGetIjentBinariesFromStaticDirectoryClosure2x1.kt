package com.intellij.platform.ijent.impl

import java.nio.file.Path

/**
 * The places of locally built IJent binaries for one build kind ([subdir]: debug or release): under each target
 * triple, and, when the target is this machine's kind, the untargeted build too.
 */
@Suppress("FunctionName")
internal fun ProductionIjentExecFileProviderTryGetIjentBinariesFromStaticDirectoryClosure2x1(
  explicitTargetSubdirs: List<String>,
  localBinariesHomePath: Path,
  subdir: String,
  extension: String,
  sameSystem: Boolean,
): suspend SequenceScope<Path>.() -> Unit = {
  for (target in explicitTargetSubdirs) {
    // Each target's path comes before the untargeted one, in list order. For example, target "x",
    // subdir "release" and extension ".exe" give home/x/release/ijent.exe.
    yield(localBinariesHomePath.resolve(target).resolve(subdir).resolve("ijent$extension"))
  }
  if (sameSystem) {
    yield(localBinariesHomePath.resolve(subdir).resolve("ijent$extension"))
  }
}
