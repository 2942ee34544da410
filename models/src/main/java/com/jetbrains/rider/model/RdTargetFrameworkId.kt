/*
 * Carries a target framework's version, two names and two framework-kind flags as an immutable
 * value that the rd protocol can pass between processes. The companion marshaller writes and reads
 * the five fields in one fixed order. It hands the version to RdVersionInfo's own read and write.
 * equals, hashCode and print walk the same fields in that same order. A value read back is rebuilt
 * field by field, so it compares equal to the written one whenever each field does.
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

/**
 *Represents framework id and meta-name
 *
 * @property version Parsed framework version
 * @property shortName Short framework id
 * @property presentableName Target framework full name
 * @property isNetCoreApp Is `netcoreapp` target framework id
 * @property isNetFramework Is full .NETFramework framework id
 */
data class RdTargetFrameworkId (
    val version: RdVersionInfo,
    val shortName: String,
    val presentableName: String,
    val isNetCoreApp: Boolean,
    val isNetFramework: Boolean
) : IPrintable {
    //companion

    companion object : IMarshaller<RdTargetFrameworkId> {
        override val _type: KClass<RdTargetFrameworkId> = RdTargetFrameworkId::class

        /**
         * The getter builds a new RdId from the same constant on every access.
         */
        override val id: RdId get() = RdId(1751483629746881091)

        /**
         * Fields must be read in exactly the order write emits them: version, shortName,
         * presentableName, then the two flags. Reordering either method shifts every later field
         * and corrupts the rest of the buffer.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTargetFrameworkId  {
            val version = RdVersionInfo.read(ctx, buffer)
            val shortName = buffer.readString()
            val presentableName = buffer.readString()
            val isNetCoreApp = buffer.readBool()
            val isNetFramework = buffer.readBool()
            return RdTargetFrameworkId(version, shortName, presentableName, isNetCoreApp, isNetFramework)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTargetFrameworkId)  {
            RdVersionInfo.write(ctx, buffer, value.version)
            buffer.writeString(value.shortName)
            buffer.writeString(value.presentableName)
            buffer.writeBool(value.isNetCoreApp)
            buffer.writeBool(value.isNetFramework)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        // Identity returns early. The javaClass check turns away null and any other class before
        // the cast below.
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as RdTargetFrameworkId

        if (version != other.version) return false
        if (shortName != other.shortName) return false
        if (presentableName != other.presentableName) return false
        if (isNetCoreApp != other.isNetCoreApp) return false
        if (isNetFramework != other.isNetFramework) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Each field is folded in with multiplier 31 in field order, and Int overflow wraps
        // silently. The Boolean hashes are 1231 for true and 1237 for false, so flags true,false
        // end the fold with (r*31 + 1231)*31 + 1237.
        __r = __r*31 + version.hashCode()
        __r = __r*31 + shortName.hashCode()
        __r = __r*31 + presentableName.hashCode()
        __r = __r*31 + isNetCoreApp.hashCode()
        __r = __r*31 + isNetFramework.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdTargetFrameworkId (")
        // Inside indent the lambda's receiver is the printer, so the bare print and println calls
        // write one indented line per field.
        printer.indent {
            print("version = ")
            version.print(printer)
            println()
            print("shortName = ")
            shortName.print(printer)
            println()
            print("presentableName = ")
            presentableName.print(printer)
            println()
            print("isNetCoreApp = ")
            isNetCoreApp.print(printer)
            println()
            print("isNetFramework = ")
            isNetFramework.print(printer)
            println()
        }
        // The closing parenthesis is printed after indent ends, so it sits at the outer
        // indentation.
        printer.print(")")
    }
}
