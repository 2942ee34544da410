/*
 * Describes one node of a unit test session tree and carries it across the rd protocol. The node
 * combines the shared descriptor fields, passed on to RdUnitTestNodeDescriptorBase, with a status,
 * a status message, a status icon, a duration and an outdated flag. The companion marshaller reads
 * and writes these fields in one fixed order, so read and write must always change together. print
 * feeds toString, and equals and hashCode compare all twelve fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The session-specific fields are declared before the inherited ones, so constructor order differs
 * from the order of the fields on the wire.
 */
class RdUnitTestSessionNodeDescriptor (
    val status: RdUnitTestStatus,
    val statusMessage: String,
    val statusIcon: IconModel?,
    val duration: Long,
    val isOutdated: Boolean,
    text: String,
    namespace: String?,
    targetFramework: String?,
    testCount: Int,
    icon: IconModel?,
    hasChildren: Boolean,
    sortLevel: Byte
) : RdUnitTestNodeDescriptorBase(text, namespace, targetFramework, testCount, icon, hasChildren, sortLevel)
 {
    companion object : IMarshaller<RdUnitTestSessionNodeDescriptor> {
        override val _type: KClass<RdUnitTestSessionNodeDescriptor> = RdUnitTestSessionNodeDescriptor::class
        /**
         * The fixed id lets the serializer registry pick this marshaller for incoming data, so it
         * must match the id the other side expects.
         */
        override val id: RdId get() = RdId(2765613376845393164)
        
        // Base descriptor fields come first on the wire, then the session-specific ones
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnitTestSessionNodeDescriptor  {
            val text = buffer.readString()
            // Each optional value is preceded by a boolean presence flag, as emitted by
            // writeNullable in write; false yields null and no string is consumed.
            val namespace = if (buffer.readBoolean()) buffer.readString() else null
            val targetFramework = if (buffer.readBoolean()) buffer.readString() else null
            val testCount = buffer.readInt()
            // The icon is read polymorphically, so its concrete IconModel subtype comes from the
            // stream rather than from this code.
            val icon = if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, IconModel) else null
            val hasChildren = buffer.readBool()
            val sortLevel = buffer.readByte()
            // The status must be decoded as RdUnitTestStatus, the enum type that write encodes
            // with writeEnum.
            val status = buffer.readEnum<RdUnitTestStatus>()
            val statusMessage = buffer.readString()
            val statusIcon = if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, IconModel) else null
            val duration = buffer.readLong()
            val isOutdated = buffer.readBool()
            // Arguments are reordered here to match the constructor, even though the values were
            // read in wire order.
            return RdUnitTestSessionNodeDescriptor(status, statusMessage, statusIcon, duration, isOutdated, text, namespace, targetFramework, testCount, icon, hasChildren, sortLevel)
        }
        
        /**
         * Every write step mirrors a read step at the same position; adding, removing or moving a
         * field in only one of the two methods breaks every value read after it.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnitTestSessionNodeDescriptor)  {
            buffer.writeString(value.text)
            buffer.writeNullable(value.namespace) { buffer.writeString(it) }
            buffer.writeNullable(value.targetFramework) { buffer.writeString(it) }
            buffer.writeInt(value.testCount)
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeBool(value.hasChildren)
            buffer.writeByte(value.sortLevel)
            buffer.writeEnum(value.status)
            buffer.writeString(value.statusMessage)
            buffer.writeNullable(value.statusIcon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeLong(value.duration)
            buffer.writeBool(value.isOutdated)
        }
        
        
    }
    
    override fun toString(): String  {
        // A single-line printer keeps toString output on one line while reusing the multi-line
        // layout from print.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdUnitTestSessionNodeDescriptor (")
        printer.indent {
            print("status = "); status.print(printer); println()
            print("statusMessage = "); statusMessage.print(printer); println()
            print("statusIcon = "); statusIcon.print(printer); println()
            print("duration = "); duration.print(printer); println()
            print("isOutdated = "); isOutdated.print(printer); println()
            print("text = "); text.print(printer); println()
            print("namespace = "); namespace.print(printer); println()
            print("targetFramework = "); targetFramework.print(printer); println()
            print("testCount = "); testCount.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("hasChildren = "); hasChildren.print(printer); println()
            print("sortLevel = "); sortLevel.print(printer); println()
        }
        printer.print(")")
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes means a subclass instance never equals this type, even when all
        // fields match.
        if (other == null || other::class != this::class) return false
        
        other as RdUnitTestSessionNodeDescriptor
        
        if (status != other.status) return false
        if (statusMessage != other.statusMessage) return false
        if (statusIcon != other.statusIcon) return false
        if (duration != other.duration) return false
        if (isOutdated != other.isOutdated) return false
        if (text != other.text) return false
        if (namespace != other.namespace) return false
        if (targetFramework != other.targetFramework) return false
        if (testCount != other.testCount) return false
        if (icon != other.icon) return false
        if (hasChildren != other.hasChildren) return false
        if (sortLevel != other.sortLevel) return false
        
        return true
    }
    /**
     * Each step multiplies the running value by 31 and adds the next field's hash; for example,
     * with field hashes 5 and then 7, the value becomes 0*31+5=5, then 5*31+7=162.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + status.hashCode()
        __r = __r*31 + statusMessage.hashCode()
        // A null icon or string contributes 0, which matches equals treating two nulls as equal.
        __r = __r*31 + if (statusIcon != null) statusIcon.hashCode() else 0
        __r = __r*31 + duration.hashCode()
        __r = __r*31 + isOutdated.hashCode()
        __r = __r*31 + text.hashCode()
        __r = __r*31 + if (namespace != null) namespace.hashCode() else 0
        __r = __r*31 + if (targetFramework != null) targetFramework.hashCode() else 0
        __r = __r*31 + testCount.hashCode()
        __r = __r*31 + if (icon != null) icon.hashCode() else 0
        __r = __r*31 + hasChildren.hashCode()
        __r = __r*31 + sortLevel.hashCode()
        return __r
    }
}
