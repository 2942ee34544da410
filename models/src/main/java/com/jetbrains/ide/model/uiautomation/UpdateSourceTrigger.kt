/*
 * Enumerates three update trigger kinds and acts as its own protocol marshaller. It delegates
 * reads and writes to the framework's enum marshaller under a fixed RdId.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class UpdateSourceTrigger {
  TextChanged,
  LostFocus,
  EnterOrTab;
  
  companion object : IMarshaller<UpdateSourceTrigger> {
    /**
     * Both read and write go through this one marshaller, so the two sides always use the same
     * encoding.
     */
    val marshaller = FrameworkMarshallers.enum<UpdateSourceTrigger>()
    
    override val _type: KClass<UpdateSourceTrigger> = UpdateSourceTrigger::class
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): UpdateSourceTrigger = marshaller.read(ctx, buffer)
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: UpdateSourceTrigger) = marshaller.write(ctx, buffer, value)
    
    override val id: RdId get() = RdId(1958984883125237697)
  }
}
