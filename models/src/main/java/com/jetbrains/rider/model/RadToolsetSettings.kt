/*
 * Defines an immutable record of toolset settings, covering language, compiler, search paths,
 * macros, dialect and module paths, together with the marshaller that turns it into binary buffer
 * data and back, plus a pretty-printer. The companion's write emits the fields in one fixed order,
 * and read must consume them in that same order, because the stream carries no field names or
 * tags. Strings in the four string lists go through the "Solution" intern root when the
 * serialization context has one, so both ends must agree on whether that root exists. Nested
 * dialect and module-path values are delegated to their own marshallers in place.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * As a data class, equality and hashing cover all eleven fields, and the lists compare by content;
 * languageStandard is the only field that may be null.
 */
data class RadToolsetSettings (
    val languageKind: RadLanguageKind,
    val compilerKind: RadCompilerKind,
    val includeSearchPaths: List<String>,
    val frameworkSearchPaths: List<String>,
    val targetArchitecture: RadTargetArchitecture,
    val coroutineMode: RadCoroutineMode,
    val implicitIncludes: List<String>,
    val languageStandard: RadLanguageStandard?,
    val predefinedMacros: List<String>,
    val customLanguageDialect: RadLanguageDialect,
    val moduleSearchPaths: List<RadModuleSearchPath>
) : IPrintable {

    /**
     * The companion object is the marshaller, so the type itself can be handed to code that
     * expects an IMarshaller for it.
     */
    companion object : IMarshaller<RadToolsetSettings> {
        override val _type: KClass<RadToolsetSettings> = RadToolsetSettings::class

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RadToolsetSettings  {
            // Enums travel as their ordinal written as an Int, so the declaration order of each
            // enum's constants is part of the wire format.
            val languageKind = buffer.readEnum<RadLanguageKind>()
            val compilerKind = buffer.readEnum<RadCompilerKind>()
            val includeSearchPaths = let {
                val length = buffer.readInt()
                // A negative count can only come from a corrupt or mismatched stream, so reading
                // stops here instead of building a list.
                if (length < 0) throw NullPointerException("Length of array is negative: $length")
                val list = ArrayList<String>(length)
                // The range 1..length runs exactly length times, and for a length of 0 it is
                // empty, giving an empty list.
                for (index in 1..length) {
                    // Without a "Solution" intern root each element is a plain string; with one,
                    // an intern id comes first, and a valid id is resolved through unIntern while
                    // an invalid id means the writer appended the string inline right after it.
                    val key = if (ctx.internRoots["Solution"] == null) buffer.readString() else {
                        val internId = buffer.readInternId()
                        if (internId.isValid) ctx.internRoots["Solution"]!!.unIntern(internId) as String else buffer.readString()
                    }
                    list.add(key)
                }
                list
            }
            // Uses the same length-prefixed, intern-aware layout as includeSearchPaths.
            val frameworkSearchPaths = let {
                val length = buffer.readInt()
                if (length < 0) throw NullPointerException("Length of array is negative: $length")
                val list = ArrayList<String>(length)
                for (index in 1..length) {
                    val key = if (ctx.internRoots["Solution"] == null) buffer.readString() else {
                        val internId = buffer.readInternId()
                        if (internId.isValid) ctx.internRoots["Solution"]!!.unIntern(internId) as String else buffer.readString()
                    }
                    list.add(key)
                }
                list
            }
            val targetArchitecture = buffer.readEnum<RadTargetArchitecture>()
            val coroutineMode = buffer.readEnum<RadCoroutineMode>()
            // Uses the same length-prefixed, intern-aware layout as includeSearchPaths.
            val implicitIncludes = let {
                val length = buffer.readInt()
                if (length < 0) throw NullPointerException("Length of array is negative: $length")
                val list = ArrayList<String>(length)
                for (index in 1..length) {
                    val key = if (ctx.internRoots["Solution"] == null) buffer.readString() else {
                        val internId = buffer.readInternId()
                        if (internId.isValid) ctx.internRoots["Solution"]!!.unIntern(internId) as String else buffer.readString()
                    }
                    list.add(key)
                }
                list
            }
            // readNullable reads a presence marker and calls the enum read only when a value
            // follows, matching writeNullable in write.
            val languageStandard = buffer.readNullable { buffer.readEnum<RadLanguageStandard>() }
            // Uses the same length-prefixed, intern-aware layout as includeSearchPaths.
            val predefinedMacros = let {
                val length = buffer.readInt()
                if (length < 0) throw NullPointerException("Length of array is negative: $length")
                val list = ArrayList<String>(length)
                for (index in 1..length) {
                    val key = if (ctx.internRoots["Solution"] == null) buffer.readString() else {
                        val internId = buffer.readInternId()
                        if (internId.isValid) ctx.internRoots["Solution"]!!.unIntern(internId) as String else buffer.readString()
                    }
                    list.add(key)
                }
                list
            }
            // The dialect's own marshaller consumes its bytes inline at this exact point in the
            // stream.
            val customLanguageDialect = RadLanguageDialect.read(ctx, buffer)
            val moduleSearchPaths = let {
                val length = buffer.readInt()
                if (length < 0) throw NullPointerException("Length of array is negative: $length")
                val list = ArrayList<RadModuleSearchPath>(length)
                for (index in 1..length) {
                    // Module search paths are not interned; each element is read by its own
                    // marshaller, in sequence.
                    val key = RadModuleSearchPath.read(ctx, buffer)
                    list.add(key)
                }
                list
            }
            // Arguments follow the constructor's declaration order, which differs from the order
            // in which values are read.
            return RadToolsetSettings(languageKind, compilerKind, includeSearchPaths, frameworkSearchPaths, targetArchitecture, coroutineMode, implicitIncludes, languageStandard, predefinedMacros, customLanguageDialect, moduleSearchPaths)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RadToolsetSettings)  {
            // Ordinals are written as Ints, which readEnum turns back into constants on the
            // reading side.
            buffer.writeInt(value.languageKind.ordinal)
            buffer.writeInt(value.compilerKind.ordinal)
            buffer.writeInt(value.includeSearchPaths.size)
            // When the root exists, the intern id is always written, and the raw string follows
            // only when that id is invalid; read relies on this exact sequence.
            value.includeSearchPaths.forEach { if (ctx.internRoots["Solution"] == null) buffer.writeString(it) else {
                val internId = ctx.internRoots["Solution"]!!.intern(it)
                buffer.writeInternId(internId)
                if (!internId.isValid) buffer.writeString(it) } }
            buffer.writeInt(value.frameworkSearchPaths.size)
            value.frameworkSearchPaths.forEach { if (ctx.internRoots["Solution"] == null) buffer.writeString(it) else {
                val internId = ctx.internRoots["Solution"]!!.intern(it)
                buffer.writeInternId(internId)
                if (!internId.isValid) buffer.writeString(it) } }
            buffer.writeInt(value.targetArchitecture.ordinal)
            buffer.writeInt(value.coroutineMode.ordinal)
            buffer.writeInt(value.implicitIncludes.size)
            value.implicitIncludes.forEach { if (ctx.internRoots["Solution"] == null) buffer.writeString(it) else {
                val internId = ctx.internRoots["Solution"]!!.intern(it)
                buffer.writeInternId(internId)
                if (!internId.isValid) buffer.writeString(it) } }
            // A null languageStandard writes only the absence marker and no ordinal.
            buffer.writeNullable(value.languageStandard) { buffer.writeInt(it.ordinal) }
            buffer.writeInt(value.predefinedMacros.size)
            value.predefinedMacros.forEach { if (ctx.internRoots["Solution"] == null) buffer.writeString(it) else {
                val internId = ctx.internRoots["Solution"]!!.intern(it)
                buffer.writeInternId(internId)
                if (!internId.isValid) buffer.writeString(it) } }
            RadLanguageDialect.write(ctx, buffer, value.customLanguageDialect)
            buffer.writeInt(value.moduleSearchPaths.size)
            // The count comes first, then each element's bytes in list order, matching the read
            // loop.
            value.moduleSearchPaths.forEach { RadModuleSearchPath.write(ctx, buffer, it) }
        }

        /**
         * This constant id identifies the type to the framework, and both peers must use the same
         * value.
         */
        override val id: RdId get() = RdId(8519830605858845355L)
    }

    /**
     * Each field is printed as "name = value" on its own indented line, and the closing
     * parenthesis is printed without a trailing newline so the caller controls what comes next.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("RadToolsetSettings (")
        printer.indent {
            print("languageKind = "); languageKind.print(printer); println()
            print("compilerKind = "); compilerKind.print(printer); println()
            print("includeSearchPaths = "); includeSearchPaths.print(printer); println()
            print("frameworkSearchPaths = "); frameworkSearchPaths.print(printer); println()
            print("targetArchitecture = "); targetArchitecture.print(printer); println()
            print("coroutineMode = "); coroutineMode.print(printer); println()
            print("implicitIncludes = "); implicitIncludes.print(printer); println()
            print("languageStandard = "); languageStandard.print(printer); println()
            print("predefinedMacros = "); predefinedMacros.print(printer); println()
            print("customLanguageDialect = "); customLanguageDialect.print(printer); println()
            print("moduleSearchPaths = "); moduleSearchPaths.print(printer); println()
        }
        printer.print(")")
    }
}
