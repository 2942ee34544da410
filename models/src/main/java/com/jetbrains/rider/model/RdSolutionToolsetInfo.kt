/*
 * Holds three optional toolset values and moves them across an rd protocol buffer through its
 * companion marshaller. On the wire, each field is a presence flag, followed by the value only
 * when the flag is true. So read must consume the fields in exactly the order write emits them.
 * The maxSdk value is handed off to RdProjectTemplateSdk's own marshaller. equals, hashCode and
 * print all treat the three fields as nullable and compare, combine or render them in declaration
 * order.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdSolutionToolsetInfo (
    val nativeFileSystemCliPath: String?,
    val maxSdk: RdProjectTemplateSdk?,
    val globalJsonRollForwardPolicyAllowInstallHigherSdk: Boolean?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdSolutionToolsetInfo> {
        override val _type: KClass<RdSolutionToolsetInfo> = RdSolutionToolsetInfo::class
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-3218667591487187334L)
        
        override fun read(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: AbstractBuffer): RdSolutionToolsetInfo  {
            // Read mirrors write field by field: a false flag produces null and consumes nothing
            // more. Reordering these lines without changing write the same way would make later
            // fields read the wrong bytes.
            val nativeFileSystemCliPath  = if (buffer.readBoolean()) buffer.readString() else null
            // A present maxSdk is decoded by RdProjectTemplateSdk's reader with the same context,
            // so its layout is whatever that marshaller writes.
            val maxSdk  = if (buffer.readBoolean()) RdProjectTemplateSdk.read(ctx, buffer) else null
            val globalJsonRollForwardPolicyAllowInstallHigherSdk  = if (buffer.readBoolean()) buffer.readBool() else null
            return RdSolutionToolsetInfo(nativeFileSystemCliPath, maxSdk, globalJsonRollForwardPolicyAllowInstallHigherSdk)
        }
        
        override fun write(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: AbstractBuffer, value: RdSolutionToolsetInfo)  {
            // writeNullable emits the presence flag that read checks with readBoolean, then runs
            // the block only for a non-null value.
            buffer.writeNullable(value.nativeFileSystemCliPath) { buffer.writeString(it) }
            buffer.writeNullable(value.maxSdk) { RdProjectTemplateSdk.write(ctx, buffer, it) }
            buffer.writeNullable(value.globalJsonRollForwardPolicyAllowInstallHigherSdk) { buffer.writeBool(it) }
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using an is-check means an instance of any other class,
        // subclass included, is never equal.
        if (other?.javaClass != javaClass) return false
        other as RdSolutionToolsetInfo
        
        if (nativeFileSystemCliPath != other.nativeFileSystemCliPath) return false
        if (maxSdk != other.maxSdk) return false
        if (globalJsonRollForwardPolicyAllowInstallHigherSdk != other.globalJsonRollForwardPolicyAllowInstallHigherSdk) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Null fields contribute 0. For example, with only the last field set to true the result
        // is (0*31+0)*31*31 + true.hashCode(), which is 1231, and with every field null it is 0.
        __r = __r*31 + if (nativeFileSystemCliPath != null) nativeFileSystemCliPath.hashCode() else 0
        __r = __r*31 + if (maxSdk != null) maxSdk.hashCode() else 0
        __r = __r*31 + if (globalJsonRollForwardPolicyAllowInstallHigherSdk != null) globalJsonRollForwardPolicyAllowInstallHigherSdk.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdSolutionToolsetInfo (")
        printer.indent {
            // The print extension from rd's string utilities is called on possibly-null values, so
            // null fields are rendered by it rather than skipped.
            print("nativeFileSystemCliPath = "); nativeFileSystemCliPath.print(printer); println()
            print("maxSdk = "); maxSdk.print(printer); println()
            print("globalJsonRollForwardPolicyAllowInstallHigherSdk = "); globalJsonRollForwardPolicyAllowInstallHigherSdk.print(printer); println()
        }
        printer.print(")")
    }
}
