/*
 * Declares the abstract base for controls that carry an event log alongside the common control
 * fields, together with the fallback for an incoming subtype id that is not recognized.
 * readUnknownInstance reads the rd id, the event log and the base control fields in a fixed order.
 * It then keeps whatever remains of the object's declared size as raw bytes in a
 * BeControlWithEvents_Unknown. The init block registers the event log as a bindable child of the
 * control.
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
import kotlin.Unit

abstract class BeControlWithEvents (
    val eventLog: BeEventLog,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible){
    //companion

    companion object : IAbstractDeclaration<BeControlWithEvents> {
        /**
         * size is the object's byte length counted from objectStartPosition. The bytes left after
         * the known fields are copied out; for example, start 100, size 60 and position 140 after
         * the fields give a 20-byte array. If the known fields consume more than size, the
         * computed length is negative and the ByteArray constructor throws.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeControlWithEvents  {
            val objectStartPosition = buffer.position
            // Fields must be read in the same order the writer emitted them; the rd id read here
            // is attached to the result with withId.
            val _id = RdId.read(buffer)
            val _eventStream = BeEventLog.read(ctx, buffer)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            // unknownId and the tail bytes are stored on the result, so its own write can append
            // the same bytes after the known fields.
            return BeControlWithEvents_Unknown( _eventStream, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible, unknownId, unknownBytes).withId(_id)
        }

        private val __StringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String
        private val __StringNullableSerializer: ISerializer<String?> = FrameworkMarshallers.String.nullable()
    }

    //init
    init {
        // Adding eventLog to bindableChildren under the key eventLog makes it take part in binding
        // together with this control.
        bindableChildren.add("eventLog" to eventLog)
    }
}
