/*
 * Holds an ObjectPropertiesBase whose type id was not recognized, keeping the shared base fields
 * along with that id and the leftover raw bytes so the object can be written out again. The
 * companion marshaller can only write. It writes the value's rdid, then the base fields in a fixed
 * order, then the unknown bytes. Reading always throws. print shows only the base fields, and
 * deepClone copies them plus the stored id and bytes.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnumSet
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.ValuePresentationPart
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.EnumSet
import kotlin.reflect.KClass

/**
 * unknownBytes holds whatever followed the known fields; it is passed through without being
 * interpreted.
 */
class ObjectPropertiesBase_Unknown(
    valueResultKind: ValueResultKind,
    errorKind: StatisticsKind,
    valueFlags: EnumSet<ValueFlags>,
    additionalData: List<AdditionalObjectPropertiesData>,
    type: String?,
    value: List<ValuePresentationPart>,
    hasChildren: Boolean,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ObjectPropertiesBase(valueResultKind, errorKind, valueFlags, additionalData, type, value, hasChildren), IUnknownInstance {
    
    companion object : IMarshaller<ObjectPropertiesBase_Unknown> {
        override val _type: KClass<ObjectPropertiesBase_Unknown> = ObjectPropertiesBase_Unknown::class
        override val id: RdId get() = RdId(-7351046646884790943)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ObjectPropertiesBase_Unknown {
            // Instances therefore have to be built directly through the constructor, never through
            // this marshaller.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ObjectPropertiesBase_Unknown)  {
            // The field order below must match the order the reading side expects; swapping any
            // two lines shifts every later field.
            value.rdid.write(buffer)
            // Enums are sent by ordinal, so reordering ValueResultKind or StatisticsKind changes
            // what is on the wire.
            buffer.writeInt(value.valueResultKind.ordinal)
            buffer.writeInt(value.errorKind.ordinal)
            buffer.writeEnumSet(value.valueFlags)
            // A count comes first, and each element is then written polymorphically with its own
            // type id, so mixed subtypes survive.
            buffer.writeInt(value.additionalData.size);value.additionalData.forEach{ ctx.serializers.writePolymorphic(ctx, buffer, it)}
            buffer.writeNullable(value.type) {buffer.writeString(it)}
            buffer.writeInt(value.value.size);value.value.forEach{ ValuePresentationPart.write(ctx, buffer, it)}
            buffer.writeBool(value.hasChildren)
            // The unknown bytes always go last, after every known field.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
    /**
     * unknownId and unknownBytes are left out of the printed form.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("ObjectPropertiesBase_Unknown (")
        printer.indent {
            print("valueResultKind = "); valueResultKind.print(printer); println()
            print("errorKind = "); errorKind.print(printer); println()
            print("valueFlags = "); valueFlags.print(printer); println()
            print("additionalData = "); additionalData.print(printer); println()
            print("type = "); type.print(printer); println()
            print("value = "); value.print(printer); println()
            print("hasChildren = "); hasChildren.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Only additionalData is deep-copied; valueFlags, value and unknownBytes are shared with the
     * original, so mutating them affects both.
     */
    override fun deepClone(): ObjectPropertiesBase_Unknown   {
        return ObjectPropertiesBase_Unknown(
            valueResultKind,
            errorKind,
            valueFlags,
            additionalData.deepClonePolymorphic(),
            type,
            value,
            hasChildren,
            unknownId,
            unknownBytes
        )
    }
}
