/*
 * Describes one target framework as four name strings, a version string and seven flags, all held
 * in an immutable data class whose equality covers every field. The companion marshaller writes
 * and reads the twelve fields in declaration order with no tags, lengths or id of its own, so the
 * byte layout is purely positional. print lists each field by name inside an indented block.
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

data class RdNuGetFramework (
    val framework: String,
    val version: String,
    val hasProfile: Boolean,
    val profile: String,
    val dotNetFrameworkName: String,
    val isPcl: Boolean,
    val isPackageBased: Boolean,
    val allFrameworkVersions: Boolean,
    val isUnsupported: Boolean,
    val isAgnostic: Boolean,
    val isAny: Boolean,
    val isSpecificFramework: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdNuGetFramework> {
        override val _type: KClass<RdNuGetFramework> = RdNuGetFramework::class
        /**
         * The getter returns a new RdId built from the same constant each time, identifying this
         * type to the serializer.
         */
        override val id: RdId get() = RdId(4608455903786970036)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetFramework  {
            // The read order mirrors write: two strings, one bool, two strings, then seven bools.
            // For example, profile is read even when hasProfile is false, because write always
            // emits it.
            val framework = buffer.readString()
            val version = buffer.readString()
            val hasProfile = buffer.readBool()
            val profile = buffer.readString()
            val dotNetFrameworkName = buffer.readString()
            val isPcl = buffer.readBool()
            val isPackageBased = buffer.readBool()
            val allFrameworkVersions = buffer.readBool()
            val isUnsupported = buffer.readBool()
            val isAgnostic = buffer.readBool()
            val isAny = buffer.readBool()
            val isSpecificFramework = buffer.readBool()
            // Arguments are passed by position, so they must stay in constructor order; two
            // adjacent Booleans in the wrong order would compile but swap flags.
            return RdNuGetFramework(framework, version, hasProfile, profile, dotNetFrameworkName, isPcl, isPackageBased, allFrameworkVersions, isUnsupported, isAgnostic, isAny, isSpecificFramework)
        }
        
        /**
         * ctx is not used, since every field is a plain string or bool written straight to the
         * buffer.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetFramework)  {
            buffer.writeString(value.framework)
            buffer.writeString(value.version)
            // hasProfile comes before profile, and profile is written whatever hasProfile holds,
            // which keeps the layout fixed at twelve fields.
            buffer.writeBool(value.hasProfile)
            buffer.writeString(value.profile)
            buffer.writeString(value.dotNetFrameworkName)
            buffer.writeBool(value.isPcl)
            buffer.writeBool(value.isPackageBased)
            buffer.writeBool(value.allFrameworkVersions)
            buffer.writeBool(value.isUnsupported)
            buffer.writeBool(value.isAgnostic)
            buffer.writeBool(value.isAny)
            buffer.writeBool(value.isSpecificFramework)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdNuGetFramework (")
        // The print extensions on String and Boolean render each value through printer, inside one
        // indentation level.
        printer.indent {
            print("framework = "); framework.print(printer); println()
            print("version = "); version.print(printer); println()
            print("hasProfile = "); hasProfile.print(printer); println()
            print("profile = "); profile.print(printer); println()
            print("dotNetFrameworkName = "); dotNetFrameworkName.print(printer); println()
            print("isPcl = "); isPcl.print(printer); println()
            print("isPackageBased = "); isPackageBased.print(printer); println()
            print("allFrameworkVersions = "); allFrameworkVersions.print(printer); println()
            print("isUnsupported = "); isUnsupported.print(printer); println()
            print("isAgnostic = "); isAgnostic.print(printer); println()
            print("isAny = "); isAny.print(printer); println()
            print("isSpecificFramework = "); isSpecificFramework.print(printer); println()
        }
        // No newline follows the closing parenthesis, so an enclosing printer decides where the
        // line ends.
        printer.print(")")
    }
}
