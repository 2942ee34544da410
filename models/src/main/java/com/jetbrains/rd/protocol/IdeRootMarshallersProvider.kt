package com.jetbrains.rd.protocol

import com.jetbrains.rd.framework.MarshallersProvider
import com.jetbrains.rd.ide.model.AggregatedMarshallersProvider

/**
 * Marshallers provider for the created extensions of the IdeRoot model
 */
interface IdeRootMarshallersProvider {
  /**
   * The companion itself is the provider, delegating to an aggregate that starts with no
   * marshallers of its own.
   */
  companion object : MarshallersProvider by AggregatedMarshallersProvider(arrayOf(), "com.intellij.rd.ide.root.marshallersProvider", null),
                     IdeRootMarshallersProvider
}
