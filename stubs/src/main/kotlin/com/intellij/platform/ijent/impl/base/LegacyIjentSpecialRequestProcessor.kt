// Stand-in for IJent's special requests over a socket of their own (older agents): holds its reader and writer.
package com.intellij.platform.ijent.impl.base

import kotlinx.coroutines.CoroutineScope
import java.nio.ByteBuffer

class LegacyIjentSpecialRequestProcessor(
  val scope: CoroutineScope,
  val read: (ByteBuffer) -> Unit,
  val write: (ByteBuffer) -> Unit,
) : IjentSpecialRequestProcessor
