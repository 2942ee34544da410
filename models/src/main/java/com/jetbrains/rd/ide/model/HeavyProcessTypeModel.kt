/*
 * Defines three kinds of heavy background work and makes the enum serializable over the rd
 * protocol. The companion is the enum's marshaller, and it forwards both read and write to one
 * framework enum marshaller so the two directions always share the same encoding.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

public enum class HeavyProcessTypeModel {
  /**
   * Since the ordinal is what travels, reordering or inserting constants changes which value an
   * existing encoding decodes to on the other side.
   */
  INDEXING, SYNCING, PROCESSING;
  public companion object : IMarshaller<HeavyProcessTypeModel> {
    // Writes the ordinal as an int; reading rejects ordinals outside the enum's range
    public val marshaller: UniversalMarshaller<HeavyProcessTypeModel> = FrameworkMarshallers.enum<HeavyProcessTypeModel>()
    
    public override val _type: KClass<HeavyProcessTypeModel> = HeavyProcessTypeModel::class
    public override val id: RdId get() = RdId(-484837505645236492L)
    
    public override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HeavyProcessTypeModel = marshaller.read(ctx, buffer)
    
    public override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, `value`: HeavyProcessTypeModel): Unit  = marshaller.write(ctx, buffer, value)
    
  }
}
