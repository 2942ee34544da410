/*
 * Describes an evaluated object's properties (result kind, error kind, flags, additional data,
 * optional type name, presentation parts and whether it has children) as a serializable subtype of
 * ObjectPropertiesBase. The companion marshaller writes the object's id and then the seven fields
 * in a fixed order, and read rebuilds them in that same order before restoring the id. The
 * additional-data elements go through the polymorphic serializers, so each one keeps its concrete
 * subtype across the wire. print writes one indented line per field, and deepClone copies only the
 * additional-data list deeply.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readEnumSet
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeEnumSet
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.ide.model.ValuePresentationPart
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.EnumSet
import kotlin.reflect.KClass

/**
 * Every constructor argument goes straight to ObjectPropertiesBase; this class adds no state of
 * its own, only marshalling, printing and cloning.
 */
class InfoObjectProperties (
    valueResultKind: ValueResultKind,
    errorKind: StatisticsKind,
    valueFlags: EnumSet<ValueFlags>,
    additionalData: List<AdditionalObjectPropertiesData>,
    type: String?,
    value: List<ValuePresentationPart>,
    hasChildren: Boolean
) : ObjectPropertiesBase(valueResultKind,errorKind,valueFlags,additionalData,type,value,hasChildren) {
    //companion
    
    companion object : IMarshaller<InfoObjectProperties> {
        override val _type: KClass<InfoObjectProperties> = InfoObjectProperties::class
        override val id: RdId get() = RdId(2516091609691079507)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InfoObjectProperties  {
            // The read order must match write field for field: id, two enums, the enum set,
            // additional data, nullable type, presentation list, then hasChildren.
            val id = RdId.read(buffer)
            val valueResultKind = buffer.readEnum<ValueResultKind>()
            val errorKind = buffer.readEnum<StatisticsKind>()
            val valueFlags = buffer.readEnumSet<ValueFlags>()
            // Each list element is read through the polymorphic serializers and cast to the base
            // type, so a list written with mixed subtypes comes back with the same subtypes; an
            // empty list gives an empty result.
            val additionalData = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, AdditionalObjectPropertiesData) as AdditionalObjectPropertiesData }
            // A presence flag comes first, and when it is false the type stays null without a
            // string being read.
            val type = buffer.readNullable { buffer.readString() }
            // Each presentation part is decoded by ValuePresentationPart's own reader, one call
            // per list element.
            val value = buffer.readList { ValuePresentationPart.read(ctx, buffer) }
            val hasChildren = buffer.readBool()
            // withId restores the identity that was written first, after the object is built from
            // its fields.
            return InfoObjectProperties(valueResultKind, errorKind, valueFlags, additionalData, type, value, hasChildren).withId(id)
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InfoObjectProperties)  {
            value.rdid.write(buffer)
            buffer.writeEnum(value.valueResultKind)
            buffer.writeEnum(value.errorKind)
            buffer.writeEnumSet<ValueFlags>(value.valueFlags)
            // Each element is written polymorphically, which lets read find the matching concrete
            // subtype again.
            buffer.writeList(value.additionalData) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            // Writes only the presence flag for a null type; otherwise it writes the flag and then
            // the string.
            buffer.writeNullable(value.type) { buffer.writeString(it) }
            buffer.writeList(value.value) { v -> ValuePresentationPart.write(ctx, buffer, v) }
            buffer.writeBool(value.hasChildren)
        }
        
        
    }
    
    /**
     * Prints the fields in declaration order, one indented line each, and ends with ")" without a
     * trailing newline.
     */
    override fun print(printer: PrettyPrinter) : Unit = printer.run {
        println("InfoObjectProperties (")
        indent {
            print("valueResultKind = "); valueResultKind.print(printer); println()
            print("errorKind = "); errorKind.print(printer); println()
            print("valueFlags = "); valueFlags.print(printer); println()
            print("additionalData = "); additionalData.print(printer); println()
            print("type = "); type.print(printer); println()
            print("value = "); value.print(printer); println()
            print("hasChildren = "); hasChildren.print(printer); println()
        }
        print(")")
    }
    //deepClone
    override fun deepClone(): InfoObjectProperties   {
        // Only additionalData is deep-copied element by element; valueFlags, value and the other
        // values are passed to the copy as the same references.
        return InfoObjectProperties(
            valueResultKind,
            errorKind,
            valueFlags,
            additionalData.deepClonePolymorphic(),
            type,
            value,
            hasChildren
        )
    }
}
