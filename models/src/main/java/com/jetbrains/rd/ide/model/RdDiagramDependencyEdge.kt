/*
 * Models a weighted dependency edge between two CLR diagram nodes and serializes it over the rd
 * protocol. write emits the inherited weight first, then both endpoint nodes through
 * RdDiagramClrNode's own marshaller, the dependency kind, an optional label and the transitive
 * flag; read takes them back in that order. Equality, hashing and printing cover the same six
 * values, with endpoints compared through RdDiagramClrNode's equals.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdDiagramDependencyEdge (
        val source: RdDiagramClrNode,
        val target: RdDiagramClrNode,
        val dependencyType: RdDependencyKind,
        val label: String?,
        val isTransitive: Boolean,
        weight: Int
) : RdDiagramWeighedEdgeBase (
        weight
) {
    companion object : IMarshaller<RdDiagramDependencyEdge> {
        override val _type: KClass<RdDiagramDependencyEdge> = RdDiagramDependencyEdge::class
        override val id: RdId get() = RdId(3467969571584790198)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDiagramDependencyEdge {
            val weight = buffer.readInt()
            // Endpoints are read with RdDiagramClrNode's marshaller directly, with no polymorphic
            // type tag, so each nested read consumes a node's whole field sequence, icon included.
            val source = RdDiagramClrNode.read(ctx, buffer)
            val target = RdDiagramClrNode.read(ctx, buffer)
            val dependencyType = buffer.readEnum<RdDependencyKind>()
            // A false presence flag gives a null label; it is the flag that writeNullable puts
            // before the string.
            val label = if (buffer.readBoolean()) buffer.readString() else null
            val isTransitive = buffer.readBool()
            return RdDiagramDependencyEdge(source, target, dependencyType, label, isTransitive, weight)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDiagramDependencyEdge) {
            // weight belongs to the base class but is written first, and read mirrors this by
            // reading it before the nodes.
            buffer.writeInt(value.weight)
            RdDiagramClrNode.write(ctx, buffer, value.source)
            RdDiagramClrNode.write(ctx, buffer, value.target)
            buffer.writeEnum(value.dependencyType)
            buffer.writeNullable(value.label) { buffer.writeString(it) }
            buffer.writeBool(value.isTransitive)
        }

    }


    override fun print(printer: PrettyPrinter)  {
        printer.println("RdDiagramDependencyEdge (")
        printer.indent {
            print("source = "); source.print(printer); println()
            print("target = "); target.print(printer); println()
            print("dependencyType = "); dependencyType.print(printer); println()
            print("label = "); label.print(printer); println()
            print("isTransitive = "); isTransitive.print(printer); println()
            print("weight = "); weight.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()



    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so only another RdDiagramDependencyEdge can compare equal.
        if (other == null || other::class != this::class) return false

        other as RdDiagramDependencyEdge

        if (source != other.source) return false
        if (target != other.target) return false
        if (dependencyType != other.dependencyType) return false
        if (label != other.label) return false
        if (isTransitive != other.isTransitive) return false
        if (weight != other.weight) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the six field hashes as r = r*31 + h from 0; if every h were 1, r would run 1, 32,
        // 993, 30784, 954305, 29583456, and larger values wrap on Int overflow without error.
        var __r = 0
        __r = __r*31 + source.hashCode()
        __r = __r*31 + target.hashCode()
        __r = __r*31 + dependencyType.hashCode()
        // label is nullable and contributes 0 when null.
        __r = __r*31 + label.hashCode()
        __r = __r*31 + isTransitive.hashCode()
        __r = __r*31 + weight.hashCode()
        return __r
    }

}
