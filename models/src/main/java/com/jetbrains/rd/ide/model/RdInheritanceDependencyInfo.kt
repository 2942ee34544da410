/*
 * Describes an inheritance dependency as an RdDependencyInfo subtype, passing fqn, source, target
 * and dependencyKind straight to the base constructor. Its companion marshaller writes those four
 * fields in a fixed order, and read rebuilds the object from them in that same order. Equality and
 * hashing use all four inherited fields, and toString renders print through a single-line printer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdInheritanceDependencyInfo (
    fqn: String,
    source: RdTypeInfoGeneral,
    target: RdTypeInfoGeneral,
    dependencyKind: RdDependencyKind
) : RdDependencyInfo(
    fqn,
    source,
    target,
    dependencyKind
) {
    companion object : IMarshaller<RdInheritanceDependencyInfo> {
        override val _type: KClass<RdInheritanceDependencyInfo> = RdInheritanceDependencyInfo::class
        override val id: RdId get() = RdId(-1836751047968567330)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdInheritanceDependencyInfo  {
            // The order fqn, source, target, dependencyKind must match write exactly, because the
            // buffer holds only values, not names.
            val fqn = buffer.readString()
            val source = RdTypeInfoGeneral.read(ctx, buffer)
            val target = RdTypeInfoGeneral.read(ctx, buffer)
            // readEnum takes RdDependencyKind as its type argument to map the stored value back to
            // a constant of that enum.
            val dependencyKind = buffer.readEnum<RdDependencyKind>()
            return RdInheritanceDependencyInfo(fqn, source, target, dependencyKind)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdInheritanceDependencyInfo) {
            buffer.writeString(value.fqn)
            RdTypeInfoGeneral.write(ctx, buffer, value.source)
            RdTypeInfoGeneral.write(ctx, buffer, value.target)
            buffer.writeEnum(value.dependencyKind)
        }


        //pretty print
        private fun printInheritanceDependencyFields(value: RdInheritanceDependencyInfo, printer: PrettyPrinter, _indent: PrettyPrinter) {
            _indent.print("fqn = ")
            value.fqn.print(printer)
            _indent.println()
            _indent.print("source = ")
            value.source.print(printer)
            _indent.println()
            _indent.print("target = ")
            value.target.print(printer)
            _indent.println()
            _indent.print("dependencyKind = ")
            value.dependencyKind.print(printer)
            _indent.println()
        }
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares runtime classes, so an object of another RdDependencyInfo subtype with the same
        // four fields is not equal to this one.
        if (other === null || other::class != this::class) return false

        other as RdInheritanceDependencyInfo

        if (fqn != other.fqn) return false
        if (source != other.source) return false
        if (target != other.target) return false
        if (dependencyKind != other.dependencyKind) return false

        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Each step multiplies by 31 before adding the next field's hash, so swapping source and
        // target usually changes the result. With hashes 0, 1, 2 and k, the result is
        // ((1*31)+2)*31+k = 1023+k, against ((2*31)+1)*31+k = 1953+k when swapped.
        __r = __r*31 + fqn.hashCode()
        __r = __r*31 + source.hashCode()
        __r = __r*31 + target.hashCode()
        __r = __r*31 + dependencyKind.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdInheritanceDependencyInfo (")
        printer.indent {
            printInheritanceDependencyFields(this@RdInheritanceDependencyInfo, printer, this)
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // singleLine makes the nested print output fit on one line for toString.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
