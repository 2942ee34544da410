/*
 * Carries one node of the unit-test explorer tree across the protocol: its label, optional
 * namespace and target framework, test count, optional icon, child flag and sort level. The fields
 * live in the base class, and the companion serializes them in one fixed order. equals, hashCode
 * and print all walk the same seven fields, and toString renders the print output on a single
 * line.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdUnitTestExplorerNodeDescriptor (
    text: String,
    namespace: String?,
    targetFramework: String?,
    testCount: Int,
    icon: IconModel?,
    hasChildren: Boolean,
    sortLevel: Byte
) : RdUnitTestNodeDescriptorBase(
    text,
    namespace,
    targetFramework,
    testCount,
    icon,
    hasChildren,
    sortLevel
 )
{
    //companion

    companion object : IMarshaller<RdUnitTestExplorerNodeDescriptor> {
        override val _type: KClass<RdUnitTestExplorerNodeDescriptor> = RdUnitTestExplorerNodeDescriptor::class

        /**
         * Reads the fields in exactly the order write emits them; reading one out of order shifts
         * every later field and corrupts the node.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnitTestExplorerNodeDescriptor  {
            val text = buffer.readString()
            val namespace = buffer.readNullable { buffer.readString() }
            val targetFramework = buffer.readNullable { buffer.readString() }
            val testCount = buffer.readInt()
            // The icon goes through the context's polymorphic serializers so its concrete
            // IconModel type is restored, and readNullable lets a missing icon come back as null.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            val hasChildren = buffer.readBool()
            val sortLevel = buffer.readByte()
            return RdUnitTestExplorerNodeDescriptor(text, namespace, targetFramework, testCount, icon, hasChildren, sortLevel)
        }

        /**
         * Writes the seven fields in the order read expects, and the nullable ones go through
         * writeNullable so that null survives the round trip.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnitTestExplorerNodeDescriptor)  {
            buffer.writeString(value.text)
            buffer.writeNullable(value.namespace) { buffer.writeString(it) }
            buffer.writeNullable(value.targetFramework) { buffer.writeString(it) }
            buffer.writeInt(value.testCount)
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeBool(value.hasChildren)
            buffer.writeByte(value.sortLevel)
        }


        override val id: RdId get() = RdId(2787798259498675211L)
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same runtime class, so an instance of a subclass never equals one of
        // this class, even when every field matches.
        if (other == null || other::class != this::class) return false

        other as RdUnitTestExplorerNodeDescriptor

        if (text != other.text) return false
        if (namespace != other.namespace) return false
        if (targetFramework != other.targetFramework) return false
        if (testCount != other.testCount) return false
        if (icon != other.icon) return false
        if (hasChildren != other.hasChildren) return false
        if (sortLevel != other.sortLevel) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds the fields in equals order as result*31 + hash, starting from 0. A null namespace,
        // targetFramework or icon contributes 0, so objects that are equal by equals get the same
        // hash.
        var result = 0
        result = result*31 + text.hashCode()
        result = result*31 + (namespace?.hashCode() ?: 0)
        result = result*31 + (targetFramework?.hashCode() ?: 0)
        result = result*31 + testCount.hashCode()
        result = result*31 + (icon?.hashCode() ?: 0)
        result = result*31 + hasChildren.hashCode()
        result = result*31 + sortLevel.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdUnitTestExplorerNodeDescriptor (")
        printer.indent {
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

    /**
     * Uses a single-line PrettyPrinter, so the indented multi-line layout that print produces
     * collapses onto one line.
     */
    override fun toString() = PrettyPrinter().singleLine().apply { this@RdUnitTestExplorerNodeDescriptor.print(this) }.toString()
}
