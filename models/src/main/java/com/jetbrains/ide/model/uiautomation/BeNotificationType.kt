/*
 * Lists the notification kinds and lets them travel through the rd serialization layer. The
 * companion object is the marshaller, and both read and write hand off to a generic enum
 * marshaller.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class BeNotificationType {
  DEFAULT,
  ERROR,
  SUCCESS,
  WARNING,
  INFO,
  IDE_BACKGROUND;
  
  companion object : IMarshaller<BeNotificationType> {
    /**
     * Shared delegate that does the actual encoding and decoding for read and write.
     */
    val marshaller: UniversalMarshaller<BeNotificationType> = FrameworkMarshallers.enum<BeNotificationType>()
    
    override val _type: KClass<BeNotificationType> = BeNotificationType::class
    
    /**
     * This is a fixed type identifier. A new RdId is built on every access, but it always has the
     * same value.
     */
    override val id: RdId get() = RdId(-3586731544219711845)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeNotificationType = marshaller.read(ctx, buffer)
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeNotificationType) = marshaller.write(ctx, buffer, value)
  }
  
}
