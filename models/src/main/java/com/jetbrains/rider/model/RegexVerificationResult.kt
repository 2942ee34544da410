/*
 * Carries back a validity flag and a list of match groups as an immutable result. The marshaller
 * writes the flag and then the list, handing each element to RegexMatchGroup's own write, and
 * reads them back in that order through RegexMatchGroup's read. Equality, hashing and printing all
 * use both fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RegexVerificationResult (
    val isValid: Boolean,
    val groups: List<RegexMatchGroup>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RegexVerificationResult> {
        override val _type: KClass<RegexVerificationResult> = RegexVerificationResult::class
        override val id: RdId get() = RdId(1854395413118944556)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RegexVerificationResult {
            val isValid = buffer.readBool()
            // readList rebuilds the list one element at a time through RegexMatchGroup.read with
            // the same context, so the group encoding must match what RegexMatchGroup.write
            // produces.
            val groups = buffer.readList { RegexMatchGroup.read(ctx, buffer) }
            return RegexVerificationResult(isValid, groups)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RegexVerificationResult) {
            buffer.writeBool(value.isValid)
            buffer.writeList(value.groups) { v -> RegexMatchGroup.write(ctx, buffer, v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RegexVerificationResult
        
        if (isValid != other.isValid) return false
        // List equality compares groups pairwise and in order, so the same groups in a different
        // order make two results unequal.
        if (groups != other.groups) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // A Boolean hashes to 1231 for true and 1237 for false; with an empty group list, whose
        // hash is 1, a valid result hashes to 1231*31+1 = 38162.
        __r = __r*31 + isValid.hashCode()
        __r = __r*31 + groups.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RegexVerificationResult (")
        printer.indent {
            print("isValid = "); isValid.print(printer); println()
            print("groups = "); groups.print(printer); println()
        }
        printer.print(")")
    }
}
