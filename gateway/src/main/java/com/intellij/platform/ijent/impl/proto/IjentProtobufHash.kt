package com.intellij.platform.ijent.impl.proto

/**
 * Being a const val, the hash is inlined into callers at compile time. Callers must be recompiled
 * to see a change.
 */
object IjentProtobufHash {
  /**
   * Hash of the IJent protobuf definitions.
   */
  const val ijentProtobufHash: String = "e28170784961068be48822196987f9c444e9f7439a560f3feca799aa54810eab"
}
