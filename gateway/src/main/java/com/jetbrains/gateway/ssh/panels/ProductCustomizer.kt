/*
 * Maps products to hooks that give the wizard a localized project-directory label and validate a
 * chosen remote path, first by local checks and then against the host through the given accessor.
 */
package com.jetbrains.gateway.ssh.panels

import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import com.jetbrains.gateway.ssh.util.PathValidationError
import com.jetbrains.gateway.ssh.util.PathValidationResult
import com.jetbrains.gateway.ssh.util.validateRemotePath
import org.jetbrains.annotations.Nls

// Per-product customization of the new connection wizard.
internal interface ProductCustomizer {
  @Nls
  fun getProjectDirectoryLabel(): String?

  @Nls
  suspend fun validate(path: String, executor: HighLevelHostAccessor): PathValidationResult

  companion object {
    /**
     * Only Rider has an entry, so a lookup for any other product yields null.
     */
    val instances = mapOf<IntelliJPlatformProduct, ProductCustomizer>(
      IntelliJPlatformProduct.RIDER to object : ProductCustomizer {

        // Accepted project file extensions
        private val extensions = arrayOf(
          "sln",
          "slnf", // Solution Filter
          "proj",
          "csproj",
          "fsproj",
          "vbproj",
          "vcxproj",
          "shproj",
          "uproject"
        )

        override fun getProjectDirectoryLabel(): String = GatewayBundle.getMessage("rider.ssh.project.directory")

        override suspend fun validate(path: String, executor: HighLevelHostAccessor): PathValidationResult {
          // Case-insensitive suffix test with no remote call: "/home/a/App.SLN" passes, while
          // "/home/a/app" returns the error at once.
          if (extensions.none { path.endsWith(it, true) }) {
            return PathValidationError(GatewayBundle.getMessage("rider.ssh.project.directory.error"))
          }

          // Reached only when the extension matched; the host check's result is returned
          // unchanged.
          return validateRemotePath(path, executor)
        }
      }
    )
  }
}
