/*
 * Represents a node-descriptor value whose concrete subtype was not recognized, keeping the seven
 * shared descriptor fields plus an id and a trailing byte array. The companion marshaller can
 * write such a value but throws on read, so instances have to be built through the constructor.
 * Writing emits the seven inherited fields in declaration order and then the stored bytes
 * unchanged. Equality, hashing and printing look only at the seven inherited fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The seven descriptor fields go to the base class; unknownId and unknownBytes are held only by
 * this subclass.
 */
class RdUnitTestNodeDescriptorBase_Unknown(
    text: String,
    namespace: String?,
    targetFramework: String?,
    testCount: Int,
    icon: IconModel?,
    hasChildren: Boolean,
    sortLevel: Byte,
    override val unknownId: RdId,
    val unknownBytes: ByteArray,
) : RdUnitTestNodeDescriptorBase(text, namespace, targetFramework, testCount, icon, hasChildren, sortLevel), IUnknownInstance {
    companion object : IMarshaller<RdUnitTestNodeDescriptorBase_Unknown> {
        override val _type: KClass<RdUnitTestNodeDescriptorBase_Unknown> = RdUnitTestNodeDescriptorBase_Unknown::class

        override val id: RdId get() = RdId(461139148663787464)
        
        /**
         * The write order is text, namespace, targetFramework, testCount, icon, hasChildren,
         * sortLevel, and the reading side must expect the same order. Each nullable field goes
         * through writeNullable, and icon is written polymorphically through ctx.serializers
         * rather than with a fixed serializer.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnitTestNodeDescriptorBase_Unknown) {
            buffer.writeString(value.text)
            buffer.writeNullable(value.namespace) { buffer.writeString(it) }
            buffer.writeNullable(value.targetFramework) { buffer.writeString(it) }
            buffer.writeInt(value.testCount)
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeBool(value.hasChildren)
            buffer.writeByte(value.sortLevel)
            // The retained bytes are appended after the known fields, so the output ends with
            // exactly the tail this instance carried.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        /**
         * This always throws, so the marshaller works in one direction only.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnitTestNodeDescriptorBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
       
    }
    
    
    /**
     * unknownId and unknownBytes are not compared, so two instances that differ only in those are
     * equal. The javaClass check makes an instance of a subclass unequal to this one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as RdUnitTestNodeDescriptorBase_Unknown
        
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
     * The hash uses the same seven fields as equals, which keeps the two consistent; a null
     * namespace, targetFramework or icon contributes 0 before the next multiply by 31.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + text.hashCode()
        __r = __r*31 + (namespace?.hashCode() ?: 0)
        __r = __r*31 + (targetFramework?.hashCode() ?: 0)
        __r = __r*31 + testCount.hashCode()
        __r = __r*31 + (icon?.hashCode() ?: 0)
        __r = __r*31 + hasChildren.hashCode()
        __r = __r*31 + sortLevel.hashCode()
        return __r
    }
    
    override fun print(printer: PrettyPrinter) {
        printer.println("RdUnitTestNodeDescriptorBase_Unknown (")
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
     * The single-line printer reuses print, so toString also leaves out unknownId and
     * unknownBytes.
     */
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
