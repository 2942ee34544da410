/*
 * Carries a snapshot of runtime paths and installed SDK versions between protocol peers as an
 * immutable value. The companion marshaller reads and writes the five fields in declaration order,
 * putting a presence flag before each nullable one, so both sides must agree on that order and on
 * the fixed id. The equals and hashCode overrides compare field by field, and print puts each
 * field on its own indented line.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdActiveRuntime (
    val monoExePath: String?,
    val dotNetCliExePath: String?,
    val dotNetCoreSdkList: List<String>,
    val activeDotNetCoreSdkVersion: String?,
    val nonNativeDotNetCliExePaths: RdNonNativeDotNetCliExePaths?
) : IPrintable {
    //companion

    companion object : IMarshaller<RdActiveRuntime> {
        override val _type: KClass<RdActiveRuntime> = RdActiveRuntime::class
        /**
         * A getter, so a new RdId is built on each access, always with the same value.
         */
        override val id: RdId get() = RdId(1984864126014490701)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdActiveRuntime  {
            // A boolean presence flag comes before each nullable field, and the string is read
            // only when the flag is true. The field order here must match write exactly, or every
            // later field is misread.
            val monoExePath = if (buffer.readBoolean()) buffer.readString() else null
            val dotNetCliExePath = if (buffer.readBoolean()) buffer.readString() else null
            // The list has no presence flag, so it is never null, and an empty list comes back
            // empty.
            val dotNetCoreSdkList = buffer.readList { buffer.readString() }
            val activeDotNetCoreSdkVersion = if (buffer.readBoolean()) buffer.readString() else null
            // The nested value is decoded by its own marshaller, using the same buffer and
            // context.
            val nonNativeDotNetCliExePaths = if (buffer.readBoolean()) RdNonNativeDotNetCliExePaths.read(ctx, buffer) else null
            return RdActiveRuntime(monoExePath, dotNetCliExePath, dotNetCoreSdkList, activeDotNetCoreSdkVersion, nonNativeDotNetCliExePaths)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdActiveRuntime)  {
            buffer.writeNullable(value.monoExePath) { buffer.writeString(it) }
            buffer.writeNullable(value.dotNetCliExePath) { buffer.writeString(it) }
            buffer.writeList(value.dotNetCoreSdkList) { v -> buffer.writeString(v) }
            buffer.writeNullable(value.activeDotNetCoreSdkVersion) { buffer.writeString(it) }
            buffer.writeNullable(value.nonNativeDotNetCliExePaths) { RdNonNativeDotNetCliExePaths.write(ctx, buffer, it) }
        }


    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The exact runtime class is compared, not checked with is, so an object of any other
        // class is unequal.
        if (other == null || other.javaClass != this.javaClass) return false

        other as RdActiveRuntime

        if (monoExePath != other.monoExePath) return false
        if (dotNetCliExePath != other.dotNetCliExePath) return false
        if (dotNetCoreSdkList != other.dotNetCoreSdkList) return false
        if (activeDotNetCoreSdkVersion != other.activeDotNetCoreSdkVersion) return false
        if (nonNativeDotNetCliExePaths != other.nonNativeDotNetCliExePaths) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds the fields in declaration order with multiplier 31 and counts a null field as 0.
        // For example, with every nullable field null and an empty list, the list adds 1 and the
        // two later steps multiply it to 31 and then 961.
        var result = 0
        result = result * 31 + (monoExePath?.hashCode() ?: 0)
        result = result * 31 + (dotNetCliExePath?.hashCode() ?: 0)
        result = result * 31 + dotNetCoreSdkList.hashCode()
        result = result * 31 + (activeDotNetCoreSdkVersion?.hashCode() ?: 0)
        result = result * 31 + (nonNativeDotNetCliExePaths?.hashCode() ?: 0)
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdActiveRuntime (")
        // Lines inside the block are indented, giving a header line, one "name = value" line per
        // field, and a closing parenthesis at the outer level.
        printer.indent {
            print("monoExePath = "); monoExePath.print(printer); println()
            print("dotNetCliExePath = "); dotNetCliExePath.print(printer); println()
            print("dotNetCoreSdkList = "); dotNetCoreSdkList.print(printer); println()
            print("activeDotNetCoreSdkVersion = "); activeDotNetCoreSdkVersion.print(printer); println()
            print("nonNativeDotNetCliExePaths = "); nonNativeDotNetCliExePaths.print(printer); println()
        }
        printer.print(")")
    }
}
