/*
 * Carries the details needed to launch a built project across the rd protocol: executable path,
 * arguments, working directory, platform root, an optional framework id and configuration, and
 * shared frameworks. The companion object is the marshaller. Its write emits the seven fields in
 * declaration order, and its read rebuilds them in that same order, so the two must always change
 * together. Equality, hashing and pretty printing each cover every field, so a new field has to be
 * added to all of them as well.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ProjectOutput(
    val tfm : RdTargetFrameworkId?,
    val exePath : String,
    val defaultArguments : List<String>,
    val workingDirectory : String,
    val dotNetCorePlatformRoot : String,
    val configuration : ConfigurationAndPlatform?,
    val sharedFrameworks : List<SharedFramework>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ProjectOutput> {
        override val _type: KClass<ProjectOutput> = ProjectOutput::class
        /**
         * Fixed protocol identifier for this type, built anew on each access; the peer relies on
         * it to recognize serialized values, so changing it breaks compatibility.
         */
        override val id: RdId get() = RdId(-5018739105975828441)
        
        /**
         * Constructor arguments are read positionally, so each call must consume exactly what
         * write emitted at the same slot; the two nullable fields use readNullable to pair with
         * writeNullable.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ProjectOutput = ProjectOutput(
            buffer.readNullable<RdTargetFrameworkId>({RdTargetFrameworkId.read(ctx, buffer)}),
            buffer.readString(),
            buffer.readList{buffer.readString()},
            buffer.readString(),
            buffer.readString(),
            buffer.readNullable<ConfigurationAndPlatform>({ConfigurationAndPlatform.read(ctx, buffer)}),
            buffer.readList{SharedFramework.read(ctx, buffer)}
        )
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ProjectOutput)  {
            // tfm goes through writeNullable, so read must use readNullable at this slot rather
            // than calling RdTargetFrameworkId.read directly.
            buffer.writeNullable<RdTargetFrameworkId>(value.tfm, {item: RdTargetFrameworkId -> RdTargetFrameworkId.write(ctx, buffer, item)})
            buffer.writeString(value.exePath)
            // Elements are written one by one through the lambda; an empty list is valid and reads
            // back empty.
            buffer.writeList(value.defaultArguments) {item: String -> buffer.writeString(item)}
            buffer.writeString(value.workingDirectory)
            buffer.writeString(value.dotNetCorePlatformRoot)
            buffer.writeNullable<ConfigurationAndPlatform>(value.configuration, {item: ConfigurationAndPlatform -> ConfigurationAndPlatform.write(ctx, buffer, item)})
            buffer.writeList(value.sharedFrameworks) {item: SharedFramework -> SharedFramework.write(ctx, buffer, item)}
        }
        
        
    }
    //equals trivial
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares exact runtime classes, so a subclass instance never equals a ProjectOutput even
        // with identical fields.
        if (other == null || other::class != this::class) return false
        
        other as ProjectOutput
        
        if (tfm != other.tfm) return false
        if (exePath != other.exePath) return false
        if (defaultArguments != other.defaultArguments) return false
        if (workingDirectory != other.workingDirectory) return false
        if (dotNetCorePlatformRoot != other.dotNetCorePlatformRoot) return false
        if (configuration != other.configuration) return false
        if (sharedFrameworks != other.sharedFrameworks) return false
        
        return true
    }
    //hash code trivial
    override fun hashCode(): Int  {
        var __r = 0
        // Each step multiplies the running value by 31 before adding the next field's hash; a null
        // tfm contributes 0, so this first step yields 0 in that case.
        __r = __r*31 + if (tfm != null) tfm.hashCode() else 0
        __r = __r*31 + exePath.hashCode()
        __r = __r*31 + defaultArguments.hashCode()
        __r = __r*31 + workingDirectory.hashCode()
        __r = __r*31 + dotNetCorePlatformRoot.hashCode()
        __r = __r*31 + if (configuration != null) configuration.hashCode() else 0
        __r = __r*31 + sharedFrameworks.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ProjectOutput (")
        printer.indent {
            // Every field gets its own line, null ones included, because print is called on each
            // value without a null check.
            print("tfm = "); tfm.print(printer); println()
            print("exePath = "); exePath.print(printer); println()
            print("defaultArguments = "); defaultArguments.print(printer); println()
            print("workingDirectory = "); workingDirectory.print(printer); println()
            print("dotNetCorePlatformRoot = "); dotNetCorePlatformRoot.print(printer); println()
            print("configuration = "); configuration.print(printer); println()
            print("sharedFrameworks = "); sharedFrameworks.print(printer); println()
        }
        printer.print(")")
    }
}
