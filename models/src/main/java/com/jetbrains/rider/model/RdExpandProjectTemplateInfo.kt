/*
 * Bundles a nullable solution path, lists of project file strings and files to open, two boolean
 * flags and a post-processing parameter object into one immutable value that the rd framework can
 * serialize. The companion object reads and writes the fields one after another with no names or
 * tags in the buffer, so read must consume them in exactly the order write produced them. Equality
 * and hashing cover all six fields, and print renders them as an indented block.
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
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.RdFileToOpen
import com.jetbrains.rd.ide.model.RdPostProcessParameters
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdExpandProjectTemplateInfo (
    val solutionFile: String?,
    val projectFiles: List<String>,
    val filesToOpen: List<RdFileToOpen>,
    val restore: Boolean,
    val generateGlobalJson: Boolean,
    val parameters: RdPostProcessParameters
) : IPrintable {
    
    /**
     * The marshaller pairs this type's class with a fixed id, and its read and write methods must
     * stay mirror images of each other.
     */
    companion object : IMarshaller<RdExpandProjectTemplateInfo> {
        override val _type: KClass<RdExpandProjectTemplateInfo> = RdExpandProjectTemplateInfo::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(5413260733737630434)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdExpandProjectTemplateInfo  {
            // A boolean comes first: true means a string follows, and false means the value is
            // null and nothing else was written for it. This matches writeNullable in write.
            val solutionFile = if (buffer.readBoolean()) buffer.readString() else null
            // Each element is decoded by the lambda in the order write emitted it, so the element
            // encodings here and in write must match.
            val projectFiles = buffer.readList { buffer.readString() }
            val filesToOpen = buffer.readList { RdFileToOpen.read(ctx, buffer) }
            val restore = buffer.readBool()
            val generateGlobalJson = buffer.readBool()
            // The parameters field is non-null and comes last, so it is read directly with no
            // presence flag before it.
            val parameters = RdPostProcessParameters.read(ctx, buffer)
            return RdExpandProjectTemplateInfo(solutionFile, projectFiles, filesToOpen, restore, generateGlobalJson, parameters)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdExpandProjectTemplateInfo)  {
            // The bytes go out in the same order that read takes them in; moving any of these
            // lines without the matching change in read misaligns every later field.
            buffer.writeNullable(value.solutionFile) { buffer.writeString(it) }
            buffer.writeList(value.projectFiles) { v -> buffer.writeString(v) }
            buffer.writeList(value.filesToOpen) { v -> RdFileToOpen.write(ctx, buffer, v) }
            buffer.writeBool(value.restore)
            buffer.writeBool(value.generateGlobalJson)
            RdPostProcessParameters.write(ctx, buffer, value.parameters)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // An exact runtime class match is required before the cast below, so an object of any
        // other class compares unequal.
        if (other == null || other::class != this::class) return false
        
        other as RdExpandProjectTemplateInfo
        
        if (solutionFile != other.solutionFile) return false
        if (projectFiles != other.projectFiles) return false
        if (filesToOpen != other.filesToOpen) return false
        if (restore != other.restore) return false
        if (generateGlobalJson != other.generateGlobalJson) return false
        if (parameters != other.parameters) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var result = 0
        // Each step multiplies the running result by 31 before adding the next field's hash. A
        // null solutionFile adds 0, so it still shifts the later fields.
        result = result*31 + if (solutionFile != null) solutionFile.hashCode() else 0
        result = result*31 + projectFiles.hashCode()
        result = result*31 + filesToOpen.hashCode()
        result = result*31 + restore.hashCode()
        result = result*31 + generateGlobalJson.hashCode()
        result = result*31 + parameters.hashCode()
        return result
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdExpandProjectTemplateInfo (")
        // Inside indent, the bare print and println calls go to the printer, which puts each field
        // on its own indented line before the closing parenthesis.
        printer.indent {
            print("solutionFile = "); solutionFile.print(printer); println()
            print("projectFiles = "); projectFiles.print(printer); println()
            print("filesToOpen = "); filesToOpen.print(printer); println()
            print("restore = "); restore.print(printer); println()
            print("generateGlobalJson = "); generateGlobalJson.print(printer); println()
            print("parameters = "); parameters.print(printer); println()
        }
        printer.print(")")
    }
}
