/*
 * Reports whether two package spec strings matched, along with both strings, as a printable result
 * value. The marshaller writes the flag, then riderSpecs, then cliSpecs, and read takes them in
 * that exact order. Reordering only one side would swap the two strings or misread the flag.
 * equals and hashCode use all three fields, and print puts each on its own indented line.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdNuGetVerifyPackageSpecsResult (
    val isEqual: Boolean,
    val riderSpecs: String,
    val cliSpecs: String
) : IPrintable {
    companion object : IMarshaller<RdNuGetVerifyPackageSpecsResult> {
        override val _type: KClass<RdNuGetVerifyPackageSpecsResult> = RdNuGetVerifyPackageSpecsResult::class
        
        override val id: RdId get() = RdId(4431169312872286738L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetVerifyPackageSpecsResult {
            // The flag is read first because write emits it before either string.
            val isEqual = buffer.readBool()
            val riderSpecs = buffer.readString()
            val cliSpecs = buffer.readString()
            // isEqual is taken as sent; nothing here compares riderSpecs with cliSpecs to
            // recompute it.
            return RdNuGetVerifyPackageSpecsResult(isEqual, riderSpecs, cliSpecs)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetVerifyPackageSpecsResult) {
            buffer.writeBool(value.isEqual)
            buffer.writeString(value.riderSpecs)
            buffer.writeString(value.cliSpecs)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Checking the exact class first guarantees the cast below succeeds.
        if (other == null || other::class != this::class) return false
        
        other as RdNuGetVerifyPackageSpecsResult
        
        if (isEqual != other.isEqual) return false
        if (riderSpecs != other.riderSpecs) return false
        if (cliSpecs != other.cliSpecs) return false
        
        return true
    }
    override fun hashCode(): Int {
        var result = 0
        // Boolean.hashCode gives 1231 for true and 1237 for false, so with riderSpecs hashing to r
        // and cliSpecs to c, a true flag yields (1231*31 + r)*31 + c.
        result = result * 31 + isEqual.hashCode()
        result = result * 31 + riderSpecs.hashCode()
        result = result * 31 + cliSpecs.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdNuGetVerifyPackageSpecsResult (")
        printer.indent {
            print("isEqual = "); isEqual.print(printer); println()
            print("riderSpecs = "); riderSpecs.print(printer); println()
            print("cliSpecs = "); cliSpecs.print(printer); println()
        }
        printer.print(")")
    }
}
