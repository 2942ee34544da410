// Stand-in for the IDE platform's CharsetToolkit: charsets by name.
package com.intellij.openapi.vfs

import java.nio.charset.Charset

object CharsetToolkit {
  /** The charset of that name, or null when there is none. */
  @JvmStatic
  fun forName(name: String): Charset? = runCatching { Charset.forName(name) }.getOrNull()
}
