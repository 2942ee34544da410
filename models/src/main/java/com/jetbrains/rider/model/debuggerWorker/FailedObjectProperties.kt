/*
 * Defines a subtype of ObjectPropertiesBase that carries the same seven values, together with its
 * wire format, text dump and deep copy. The companion marshaller's read takes an RdId and then
 * each field in a fixed order, and write emits them in that same order, so the two must always
 * change together. deepClone builds a fresh instance in which only additionalData is cloned.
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

class FailedObjectProperties (
    valueResultKind: ValueResultKind,
    errorKind: StatisticsKind,
    valueFlags: EnumSet<ValueFlags>,
    additionalData: List<AdditionalObjectPropertiesData>,
    type: String?,
    value: List<ValuePresentationPart>,
    hasChildren: Boolean
) : ObjectPropertiesBase(valueResultKind, errorKind, valueFlags, additionalData, type, value, hasChildren)
 {
    //companion
    
    companion object : IMarshaller<FailedObjectProperties> {
        override val _type: KClass<FailedObjectProperties> = FailedObjectProperties::class
        
        /**
         * Fixed numeric id of this marshaller; because it is a getter, each access builds a new
         * RdId holding the same value.
         */
        override val id: RdId get() = RdId(-860349748805364702L)
         override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FailedObjectProperties  {
            // The instance's own RdId comes first in the stream, ahead of every field, matching
            // write which emits value.rdid first; withId re-attaches it at the end.
            val _id = RdId.read(buffer)
            val _valueResultKind = buffer.readEnum<com.jetbrains.rider.model.debuggerWorker.ValueResultKind>()
            val _errorKind = buffer.readEnum<com.jetbrains.rider.model.debuggerWorker.StatisticsKind>()
            val _valueFlags = buffer.readEnumSet<com.jetbrains.rider.model.debuggerWorker.ValueFlags>()
            // Each element is read polymorphically, so every entry brings its own concrete type
            // and AdditionalObjectPropertiesData is only the expected base.
            val _additionalData = buffer.readList { ctx.serializers.readPolymorphic<com.jetbrains.rider.model.debuggerWorker.AdditionalObjectPropertiesData>(ctx, buffer, com.jetbrains.rider.model.debuggerWorker.AdditionalObjectPropertiesData) }
            // type may be absent; readNullable pairs with writeNullable, which records whether a
            // string follows.
            val _type = buffer.readNullable { buffer.readString() }
            val _value = buffer.readList { ValuePresentationPart.read(ctx, buffer) }
            val _hasChildren = buffer.readBool()
            return FailedObjectProperties(_valueResultKind, _errorKind, _valueFlags, _additionalData, _type, _value, _hasChildren).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FailedObjectProperties)  {
            value.rdid.write(buffer)
            buffer.writeEnum(value.valueResultKind)
            buffer.writeEnum(value.errorKind)
            buffer.writeEnumSet(value.valueFlags)
            // writePolymorphic keeps each element's concrete type in the stream so that read can
            // rebuild subclasses of AdditionalObjectPropertiesData.
            buffer.writeList(value.additionalData) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeNullable(value.type) { buffer.writeString(it) }
            buffer.writeList(value.value) { v -> ValuePresentationPart.write(ctx, buffer, v) }
            buffer.writeBool(value.hasChildren)
        }
        
        
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("FailedObjectProperties (")
        // Fields print one per line inside the indented block, and the closing paren prints after
        // it at the outer level.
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
    //deepClone
    override fun deepClone(): FailedObjectProperties   {
        // Only additionalData goes through deepClonePolymorphic; the other six arguments are the
        // values this instance already holds.
        return FailedObjectProperties(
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
