/*
 * Represents a profile action whose concrete type is unknown on this side; it keeps the base
 * fields, the type id and the leftover serialized payload. The companion marshaller writes the
 * base fields in the same order the known subclasses use, then appends the retained bytes. Reading
 * through the marshaller is refused, so every instance comes from calling the constructor
 * directly. Printing shows only the three base fields, and cloning passes the same field values to
 * a new instance.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.NotImplementedError
import kotlin.reflect.KClass

class ProfileActionModel_Unknown(
    actionName: String,
    language: PsiLanguageTypeModel,
    group: CleanupGroupModel,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ProfileActionModel(actionName, language, group), IUnknownInstance {
    companion object : IMarshaller<ProfileActionModel_Unknown> {
        override val _type: KClass<ProfileActionModel_Unknown> = ProfileActionModel_Unknown::class

        override val id: RdId get() = RdId(-6589210724861434744L)

        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ProfileActionModel_Unknown {
            // Always throws, so this marshaller can only write an existing instance.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ProfileActionModel_Unknown) {
            value.rdid.write(buffer)
            buffer.writeString(value.actionName)
            PsiLanguageTypeModel.write(ctx, buffer, value.language)
            CleanupGroupModel.write(ctx, buffer, value.group)
            // The retained bytes are written raw with no length prefix, directly after the group
            // field.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ProfileActionModel_Unknown (")
        printer.indent {
            printFields(this@ProfileActionModel_Unknown, printer, this)
        }
        printer.print(")")
    }
    /**
     * The clone receives the same ByteArray reference, so changing its bytes also changes the
     * original's.
     */
    override fun deepClone(): ProfileActionModel_Unknown {
        return ProfileActionModel_Unknown(
            actionName,
            language,
            group,
            unknownId,
            unknownBytes
        )
    }

    /**
     * unknownId and unknownBytes are left out of the printed output.
     */
    private fun printFields(unknown: ProfileActionModel_Unknown, printer: PrettyPrinter, indented: PrettyPrinter) {
        indented.print("actionName = ")
        unknown.actionName.print(printer)
        indented.println()
        indented.print("language = ")
        unknown.language.print(printer)
        indented.println()
        indented.print("group = ")
        unknown.group.print(printer)
        indented.println()
    }
}
