/*
 * Reads an InspectionSettingModelBase whose concrete type id the receiver does not recognise,
 * keeping what it can decode and holding the rest as raw bytes. The companion acts as the type's
 * abstract declaration. It decodes the fields shared with InspectionModelBase and hands them, with
 * the leftover bytes, to InspectionSettingModelBase_Unknown, whose marshaller writes them back in
 * the same order.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal

@Suppress("ConvertObjectToDataObject")
abstract class InspectionSettingModelBase(inspectionName: String, description: String, _isEnabled: RdProperty<Boolean?>, _canResetSeverity: RdOptionalProperty<Boolean>, _resetSeverity: RdSignal<Unit>) : InspectionModelBase(inspectionName, description, _isEnabled, _canResetSeverity, _resetSeverity) {

    companion object : IAbstractDeclaration<InspectionSettingModelBase> {
        /**
         * Nullable Bool marshaller for isEnabled, so that property can hold null as well as true
         * or false.
         */
        private val __BoolNullableSerializer = FrameworkMarshallers.Bool.nullable()
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): InspectionSettingModelBase {
            val objectStartPosition = buffer.position
            val id = RdId.read(buffer)
            val inspectionName = buffer.readString()
            val description = buffer.readString()
            val _isEnabled = RdProperty.read(ctx, buffer, __BoolNullableSerializer)
            val _canResetSeverity = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _resetSeverity = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // Everything past the known fields up to the object's end is captured: an object
            // starting at position 100 with size 40, whose known fields end at 125, leaves 15
            // bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            // withId reapplies the instance RdId read first, while unknownId is the unrecognised
            // type id, kept separately.
            return InspectionSettingModelBase_Unknown(inspectionName, description, _isEnabled, _canResetSeverity, _resetSeverity, unknownId, unknownBytes).withId(id)
        }


    }
}
