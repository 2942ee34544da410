/*
 * Wraps an optional package description as a response type derived from RdNuGetResponse. The
 * companion writes and reads the single nullable field and hands the present case to
 * RdNuGetPackageInfo's marshaller. Because this is not a data class, it defines equals, hashCode
 * and toString itself, and toString is built from print using a single-line pretty printer.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdNuGetInstalledPackage (
    val `package`: RdNuGetPackageInfo?
) : RdNuGetResponse() {
    
    companion object : IMarshaller<RdNuGetInstalledPackage> {
        override val _type: KClass<RdNuGetInstalledPackage> = RdNuGetInstalledPackage::class
        override val id: RdId get() = RdId(5572252466580399350)
        
        @Suppress("DuplicatedCode", "UNCHECKED_CAST")
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetInstalledPackage)  {
            // A missing package travels as null, and writeNullable here must stay paired with
            // readNullable in read.
            buffer.writeNullable(value.`package`) { RdNuGetPackageInfo.write(ctx, buffer, it) }
        }
        
        @Suppress("DuplicatedCode", "UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetInstalledPackage  {
            val `package` = buffer.readNullable { RdNuGetPackageInfo.read(ctx, buffer) }
            return RdNuGetInstalledPackage(`package`)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact runtime classes means an instance of a subclass never equals an instance
        // of this class.
        if (other == null || other::class != this::class) return false
        
        other as RdNuGetInstalledPackage
        
        if (`package` != other.`package`) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Kotlin's hashCode on a null value returns 0, so a null package gives 0*31+0 = 0.
        __r = __r*31 + `package`.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdNuGetInstalledPackage (")
        printer.indent {
            print("package = "); `package`.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // singleLine keeps print's multi-line layout on one line for toString.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
