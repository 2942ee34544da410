/*
 * An abstract control type that adds no members of its own to the twelve reactive properties and
 * signals it passes up to BeControlWithValidation. Its companion rebuilds instances whose concrete
 * type id is not known on this side. It reads each inherited member in a fixed order and keeps
 * whatever bytes remain, so a BeControlWithValidationOnProperty_Unknown carries both the readable
 * state and the unread tail.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable

abstract class BeControlWithValidationOnProperty (
    _validationResult: RdOptionalProperty<ValidationResult>,
    _validationStyle: RdOptionalProperty<ValidationStyle>,
    _handledByParent: RdProperty<Boolean>,
    _revalidate: RdSignal<ValidationTrigger>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
)  : BeControlWithValidation(
    _validationResult,
    _validationStyle,
    _handledByParent,
    _revalidate,
    _enabled,
    _controlId,
    _uniqueId,
    _dataId,
    _focusable,
    _tooltip,
    _focus,
    _visible
)  {
    //companion
    
    companion object : IAbstractDeclaration<BeControlWithValidationOnProperty> {
        /**
         * The caller passes the unrecognised type id and the payload byte count, and the payload
         * is taken to start at the current buffer position.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeControlWithValidationOnProperty  {
            // The start position is saved because the length of the unread tail is measured from
            // here.
            val pos = buffer.position
            // The entity id comes first in the payload and is attached to the result by withId at
            // the end.
            val id = RdId.read(buffer)
            // The field order from here down must match the order in the write method of
            // BeControlWithValidationOnProperty_Unknown's companion, or every later field would be
            // read from the wrong bytes.
            val validationResult = RdOptionalProperty.read(ctx, buffer, ValidationResult)
            val validationStyle = RdOptionalProperty.read(ctx, buffer, ValidationStyle.marshaller)
            val handledByParent = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val revalidate = RdSignal.read(ctx, buffer, ValidationTrigger.marshaller)
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, stringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, stringNullableSerializer)
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // Whatever the known fields did not consume is treated as unknown data. For example,
            // with pos 100 and size 60, and the position at 140 after the last field, 20 bytes are
            // kept. If more than size was consumed, the negative length makes the ByteArray
            // constructor throw.
            val unknownBytes = ByteArray(pos + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            // The stored type id and raw tail let this object be written back out unchanged, and
            // the cast widens it to the abstract type.
            return BeControlWithValidationOnProperty_Unknown(validationResult, validationStyle, handledByParent, revalidate, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible, unknownId, unknownBytes).withId(id) as BeControlWithValidationOnProperty
        }
        /**
         * Serializer for the non-null controlId string.
         */
        private val stringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String
        /**
         * Serializer for the tooltip, whose value may be null.
         */
        private val stringNullableSerializer: ISerializer<String?> = FrameworkMarshallers.String.nullable()
    }
}
