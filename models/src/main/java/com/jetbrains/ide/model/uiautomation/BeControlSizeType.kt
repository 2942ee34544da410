/*
 * Lists eight control size values and lets the rd protocol carry them. The companion gives the
 * type a fixed id and passes every read and write to one shared enum marshaller.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/** #BeControlSizeType */
public enum class BeControlSizeType {
  TINY,
  SMALL,
  MEDIUM,
  LARGE,
  HUGE,
  EXTRA_HUGE,
  REFACTORING_WIDTH,
  FIT_TO_CONTENT;
  
  /**
   * The companion object itself implements IMarshaller, so the type name BeControlSizeType can be
   * passed wherever a marshaller for it is expected.
   */
  public companion object : IMarshaller<BeControlSizeType> {
    // Serializes the enum as its ordinal and rejects out-of-range values on read
    public val marshaller: UniversalMarshaller<BeControlSizeType> = FrameworkMarshallers.enum<BeControlSizeType>()
    
    override val _type: KClass<BeControlSizeType> = BeControlSizeType::class
    
    override val id: RdId get() = RdId(3422513309611678914)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeControlSizeType {
      return marshaller.read(ctx, buffer)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeControlSizeType) {
      marshaller.write(ctx, buffer, value)
    }
  }
}
