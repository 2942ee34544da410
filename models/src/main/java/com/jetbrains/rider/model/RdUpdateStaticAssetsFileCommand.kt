/*
 * Carries six path strings as one immutable value that the rd protocol can send between processes.
 * The companion marshaller writes them to a buffer and reads them back in the same fixed order,
 * and print renders them as an indented field list. Equality, hashing and copy come from the data
 * class, so two commands holding the same six strings are equal.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Paths are plain non-null strings; nothing here checks that they exist or what form they take.
 */
data class RdUpdateStaticAssetsFileCommand constructor(
    val mainStaticAssetsFilePath: String,
    val containerStaticAssetsFilePath: String,
    val solutionFolderPath: String,
    val nugetGlobalPackagesFolderPath: String,
    val solutionFolderInsideContainerPath: String,
    val nugetFolderInsideContainerPath: String
) : IPrintable {

    companion object : IMarshaller<RdUpdateStaticAssetsFileCommand> {
        override val _type: KClass<RdUpdateStaticAssetsFileCommand> = RdUpdateStaticAssetsFileCommand::class
        /**
         * This is a getter, so a new RdId with the same constant is built on every access.
         */
        override val id: RdId get() = RdId(6042189556596021040L)
        
        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUpdateStaticAssetsFileCommand {
            // Reads follow exactly the order write emits, with no tags between fields, so swapping
            // any two reads would silently put one path into another field.
            val mainStaticAssetsFilePath = buffer.readString()
            val containerStaticAssetsFilePath = buffer.readString()
            val solutionFolderPath = buffer.readString()
            val nugetGlobalPackagesFolderPath = buffer.readString()
            val solutionFolderInsideContainerPath = buffer.readString()
            val nugetFolderInsideContainerPath = buffer.readString()
            return RdUpdateStaticAssetsFileCommand(mainStaticAssetsFilePath,containerStaticAssetsFilePath,solutionFolderPath,nugetGlobalPackagesFolderPath,solutionFolderInsideContainerPath,nugetFolderInsideContainerPath)
        }
        
        /**
         * ctx is unused; the six strings go out back to back in declaration order.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUpdateStaticAssetsFileCommand)  {
            buffer.writeString(value.mainStaticAssetsFilePath)
            buffer.writeString(value.containerStaticAssetsFilePath)
            buffer.writeString(value.solutionFolderPath)
            buffer.writeString(value.nugetGlobalPackagesFolderPath)
            buffer.writeString(value.solutionFolderInsideContainerPath)
            buffer.writeString(value.nugetFolderInsideContainerPath)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Output is the type name and an opening parenthesis, then one indented "name = value"
        // line per field, then a closing parenthesis.
        printer.println("RdUpdateStaticAssetsFileCommand (")
        printer.indent {
            print("mainStaticAssetsFilePath = "); mainStaticAssetsFilePath.print(printer); println()
            print("containerStaticAssetsFilePath = "); containerStaticAssetsFilePath.print(printer); println()
            print("solutionFolderPath = "); solutionFolderPath.print(printer); println()
            print("nugetGlobalPackagesFolderPath = "); nugetGlobalPackagesFolderPath.print(printer); println()
            print("solutionFolderInsideContainerPath = "); solutionFolderInsideContainerPath.print(printer); println()
            print("nugetFolderInsideContainerPath = "); nugetFolderInsideContainerPath.print(printer); println()
        }
        printer.print(")")
    }
}
