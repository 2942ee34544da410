package com.jetbrains.rd.ide.model

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.MarshallersProvider
import com.jetbrains.rd.framework.RdId

/**
 * Finds a marshaller in the given providers, then in the providers registered for the extension point [epName],
 * then in [parent].
 */
class AggregatedMarshallersProvider(
  private val providers: Array<MarshallersProvider>,
  epName: String,
  private val parent: MarshallersProvider?,
) : MarshallersProvider {
  private val ep = ExtensionPointName<MarshallersProvider>(epName)

  /**
   * The first non-null result wins: the given providers, then the extension-point ones queried on
   * each lookup, then parent. Returns null if none knows the id.
   */
  override fun getMarshaller(id: RdId): IMarshaller<*>? =
    providers.firstNotNullOfOrNull { it.getMarshaller(id) }
    ?: ep.extensionList.firstNotNullOfOrNull { it.getMarshaller(id) }
    ?: parent?.getMarshaller(id)
}
