/*
 * Declares the shared abstract shape of an inspection entry: a name, a description and three
 * reactive members. They are an enabled flag that may be null, an optional flag saying whether
 * severity can be reset, and a signal that triggers the reset. Subclasses pass in the reactive
 * members already built. The two init blocks then set optimizeNested on both properties and
 * register all three members as bindable children under fixed string keys. The companion handles
 * only instances whose concrete type is unknown on this side: it decodes the common prefix and
 * wraps it, together with the leftover bytes, in InspectionModelBase_Unknown.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal

abstract class InspectionModelBase (
    val inspectionName: kotlin.String,
    val description: kotlin.String,
    protected val _isEnabled: RdProperty<Boolean?>,
    protected val _canResetSeverity: RdOptionalProperty<Boolean>,
    protected val _resetSeverity: RdSignal<Unit>
) : RdBindableBase()
 {
    //companion
    
    companion object : IAbstractDeclaration<InspectionModelBase> {
        /**
         * size is the total byte length of the instance. The start position is saved so that the
         * number of bytes the known fields consume can be measured afterwards.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): InspectionModelBase  {
            val objectStartPosition = buffer.position
            val id = RdId.read(buffer)
            val inspectionName = buffer.readString()
            val description = buffer.readString()
            // The reads follow the same order as InspectionModelBase_Unknown's write: id, name,
            // description, isEnabled, canResetSeverity, resetSeverity. isEnabled uses the nullable
            // Boolean marshaller, so a null value survives the round trip.
            val isEnabled = RdProperty.read(ctx, buffer, __BoolNullableSerializer)
            val canResetSeverity = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val resetSeverity = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // the rest of the instance is kept as raw bytes
            val unknownBytes = ByteArray(size - (buffer.position - objectStartPosition))
            // For example, with size 50 and 38 bytes used by the known fields, a 12-byte array is
            // filled here and later written back unchanged.
            buffer.readByteArrayRaw(unknownBytes)
            val res = InspectionModelBase_Unknown(
                inspectionName,
                description,
                isEnabled,
                canResetSeverity,
                resetSeverity,
                unknownId,
                unknownBytes
            )
            res.withId(id)
            return res
        }
        
        
        /**
         * Wraps the Bool marshaller so that isEnabled can carry null as well as true or false.
         */
        private val __BoolNullableSerializer = FrameworkMarshallers.Bool.nullable()
        
    }
    /**
     * These public views expose only the reactive interfaces; the Rd implementations stay
     * protected for subclasses and marshallers.
     */
    val isEnabled: IProperty<Boolean?> get() = _isEnabled
    val canResetSeverity: IOptProperty<Boolean> get() = _canResetSeverity
    val resetSeverity: ISignal<Unit> get() = _resetSeverity
    //initializer
    init {
        _isEnabled.optimizeNested = true
        _canResetSeverity.optimizeNested = true
    }
    
    init {
        // Registering the members under these keys means that binding this model also binds them.
        bindableChildren.add("isEnabled" to _isEnabled)
        bindableChildren.add("canResetSeverity" to _canResetSeverity)
        bindableChildren.add("resetSeverity" to _resetSeverity)
    }
}
