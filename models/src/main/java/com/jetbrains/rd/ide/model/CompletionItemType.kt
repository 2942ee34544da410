/*
 * Enumerates four kinds of completion item and marshals them with the framework's generic enum
 * marshaller. Both read and write on the companion delegate to that one marshaller.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class CompletionItemType {
  Default,
  TemplateItem,
  PostfixTemplate,
  NamedParameter;
  
  companion object : IMarshaller<CompletionItemType> {
    /**
     * Because read and write both delegate here, this single marshaller alone decides how every
     * constant is encoded on the wire.
     */
    val marshaller: UniversalMarshaller<CompletionItemType> = FrameworkMarshallers.enum<CompletionItemType>()
    
    override val _type: KClass<CompletionItemType> = CompletionItemType::class
    
    override val id: RdId
      get() = RdId(-1302751267341375908L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CompletionItemType = marshaller.read(ctx, buffer)
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CompletionItemType) = marshaller.write(ctx, buffer, value)
    
  }
}
