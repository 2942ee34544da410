/*
 * Carries the debugger's description of one object value across the rd protocol, adding
 * object-specific fields to the ones inherited from ObjectPropertiesBase. The companion marshaller
 * writes the entity id first, then the seven inherited fields, then the six own fields. Read
 * consumes them in exactly that order, so any change to one side must be mirrored on the other or
 * every later field is misread. The print method lists all thirteen fields for logging, and
 * deepClone builds a copy from them.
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
 * The first six parameters are this class's own properties. The other seven are handed to the
 * ObjectPropertiesBase constructor, and the marshaller and print read them back from there.
 */
class ObjectPropertiesProxy (
    val instanceType: TypeInformation,
    val couldBeMarked: Boolean,
    val objectLabel: String?,
    val dataBreakpointIndex: Int,
    val canBeShownAsTable: Boolean,
    val primitiveValueOrId: PrimitiveValueOrId,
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
    
    companion object : IMarshaller<ObjectPropertiesProxy> {
        override val _type: KClass<ObjectPropertiesProxy> = ObjectPropertiesProxy::class
        /**
         * This is a constant type identifier. Because it is a getter, each access builds a new
         * RdId with the same value.
         */
        override val id: RdId get() = RdId(1153724212852165993)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ObjectPropertiesProxy  {
            // The entity id comes first on the wire, matching write. It is applied to the finished
            // object by withId at the end.
            val _id = RdId.read(buffer)
            val valueResultKind = buffer.readEnum<ValueResultKind>()
            val errorKind = buffer.readEnum<StatisticsKind>()
            val valueFlags = buffer.readEnumSet<ValueFlags>()
            // Each element is read polymorphically, so the stream decides the concrete subtype. It
            // is then cast to AdditionalObjectPropertiesData, and an unrelated type would fail
            // that cast.
            val additionalData = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, AdditionalObjectPropertiesData) as com.jetbrains.rider.model.debuggerWorker.AdditionalObjectPropertiesData }
            // A nullable string is preceded by a presence flag from writeNullable, so a null
            // written by write comes back as null.
            val type = buffer.readNullable { buffer.readString() }
            val value = buffer.readList { ValuePresentationPart.read(ctx, buffer) }
            val hasChildren = buffer.readBool()
            // The own fields start here, after the seven inherited ones, in the same order that
            // write uses.
            val instanceType = TypeInformation.read(ctx, buffer)
            val couldBeMarked = buffer.readBool()
            val objectLabel = buffer.readNullable { buffer.readString() }
            val dataBreakpointIndex = buffer.readInt()
            val canBeShownAsTable = buffer.readBool()
            val primitiveValueOrId = PrimitiveValueOrId.read(ctx, buffer)
            // The constructor's argument order differs from the wire order: own fields come first,
            // inherited ones after.
            return ObjectPropertiesProxy(instanceType, couldBeMarked, objectLabel, dataBreakpointIndex, canBeShownAsTable, primitiveValueOrId, valueResultKind, errorKind, valueFlags, additionalData, type, value, hasChildren).withId(_id)
        }
        
        /**
         * This must mirror read field for field. A new field has to be added at the same position
         * in both methods.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ObjectPropertiesProxy)  {
            // The id this instance carries is written first so that read can restore it with
            // withId.
            value.rdid.write(buffer)
            buffer.writeEnum(value.valueResultKind)
            buffer.writeEnum(value.errorKind)
            buffer.writeEnumSet(value.valueFlags)
            // writePolymorphic records each element's concrete type, which readPolymorphic needs
            // in order to rebuild it.
            buffer.writeList(value.additionalData) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeNullable(value.type) { v -> buffer.writeString(v) }
            buffer.writeList(value.value) { v -> ValuePresentationPart.write(ctx, buffer, v) }
            buffer.writeBool(value.hasChildren)
            TypeInformation.write(ctx, buffer, value.instanceType)
            buffer.writeBool(value.couldBeMarked)
            buffer.writeNullable(value.objectLabel) { v -> buffer.writeString(v) }
            buffer.writeInt(value.dataBreakpointIndex)
            buffer.writeBool(value.canBeShownAsTable)
            PrimitiveValueOrId.write(ctx, buffer, value.primitiveValueOrId)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ObjectPropertiesProxy (")
        // Each field is printed on its own indented line between the opening and closing
        // parentheses.
        printer.indent {
            print("instanceType = "); instanceType.print(printer); println()
            print("couldBeMarked = "); couldBeMarked.print(printer); println()
            print("objectLabel = "); objectLabel.print(printer); println()
            print("dataBreakpointIndex = "); dataBreakpointIndex.print(printer); println()
            print("canBeShownAsTable = "); canBeShownAsTable.print(printer); println()
            print("primitiveValueOrId = "); primitiveValueOrId.print(printer); println()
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
     * Only additionalData is deep-copied, element by element according to its type. The other
     * references, including instanceType, primitiveValueOrId and value, are passed to the copy as
     * they are, so both objects share them.
     */
    override fun deepClone(): ObjectPropertiesProxy  {
        return ObjectPropertiesProxy(
            instanceType,
            couldBeMarked,
            objectLabel,
            dataBreakpointIndex,
            canBeShownAsTable,
            primitiveValueOrId,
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
