/*
 * Holds a nullable list of SettingValue entries together with a file path and an Int
 * projectModelNodeId, and converts it to and from an rd buffer through its companion marshaller.
 * The marshaller writes the fields in a fixed order: the nullable list, then the string, then the
 * int. read must consume them in exactly that order, so changing either side alone misaligns every
 * later field. Equality and hashing cover all three fields, and print renders each one on its own
 * indented line.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class BackendCodeStyleSettings (
    val settingValues: List<SettingValue>?,
    val filePath: String,
    val projectModelNodeId: Int
 ) : IPrintable {
    companion object : IMarshaller<BackendCodeStyleSettings> {
        override val _type: KClass<BackendCodeStyleSettings> = BackendCodeStyleSettings::class

        /**
         * A fixed constant that the getter returns on every access; it is the type id this
         * marshaller is registered under, so both ends must use the same value.
         */
        override val id: RdId get() = RdId(-3263550519497533690)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BackendCodeStyleSettings  {
            // Reads the fields in the same order write emits them; a null list comes back as null,
            // not as an empty list.
            val settingValues = buffer.readNullable { buffer.readList { SettingValue.read(ctx, buffer) } }
            val filePath = buffer.readString()
            val projectModelNodeId = buffer.readInt()
            return BackendCodeStyleSettings(settingValues, filePath, projectModelNodeId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BackendCodeStyleSettings)  {
            // Null and empty stay distinct: writeNullable handles null itself, while an empty list
            // goes through the lambda and writes a size of 0. A list of two settings writes the
            // int 2 and then two encoded elements, which is the layout readList expects.
            buffer.writeNullable(value.settingValues, { itList -> buffer.writeInt(itList.size); itList.forEach{ SettingValue.write(ctx, buffer, it) } } )
            buffer.writeString(value.filePath)
            buffer.writeInt(value.projectModelNodeId)
        }


    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing javaClass rejects any object whose runtime class differs, even if it has the
        // same fields.
        if (other == null || other.javaClass != this.javaClass) return false

        other as BackendCodeStyleSettings

        if (settingValues != other.settingValues) return false
        if (filePath != other.filePath) return false
        if (projectModelNodeId != other.projectModelNodeId) return false

        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // A null list contributes 0. For example, with a null list the first step leaves 0, so the
        // result is filePath.hashCode()*31 + projectModelNodeId.
        __r = __r*31 + if (settingValues != null) settingValues.hashCode() else 0
        __r = __r*31 + filePath.hashCode()
        __r = __r*31 + projectModelNodeId.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("BackendCodeStyleSettings (")
        printer.indent {
            print("settingValues = "); settingValues.print(printer); println()
            print("filePath = "); filePath.print(printer); println()
            print("projectModelNodeId = "); projectModelNodeId.print(printer); println()
        }
        printer.print(")")
    }

}
