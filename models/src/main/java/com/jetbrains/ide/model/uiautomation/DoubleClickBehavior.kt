/*
 * Names the two double-click behaviours as an enum sent over the rd protocol. Its companion serves
 * as the marshaller by passing reads and writes to a framework enum marshaller.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class DoubleClickBehavior {
  DEFAULT_IDE,
  ALWAYS_EXECUTE_SIGNAL;
  companion object : IMarshaller<DoubleClickBehavior> {
    /**
     * Built once from the enum's constants. Read and write below both delegate to it, so values
     * are decoded the same way they were encoded.
     */
    val marshaller: UniversalMarshaller<DoubleClickBehavior> = FrameworkMarshallers.enum<DoubleClickBehavior>()
    
    override val _type: KClass<DoubleClickBehavior> = DoubleClickBehavior::class
    
    override val id: RdId get() = RdId(2335018923214550166L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DoubleClickBehavior = marshaller.read(ctx, buffer)
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DoubleClickBehavior)  = marshaller.write(ctx, buffer, value)
  }
}
