/*
 * Describes a solution that already exists on disk as a model value: a fixed directory string plus
 * three optional string properties that can be bound and observed. The companion marshaller writes
 * the entity id, the directory and then the three properties in that fixed order, and read must
 * consume them in the same order before reattaching the id with withId. The init block marks each
 * property and registers it by name in bindableChildren, so the public constructor, read and
 * deepClone all end up with the same set of named children.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The primary constructor is private: callers use the one-argument constructor, which supplies
 * empty properties, while read and deepClone pass in properties they have already built.
 */
class RdExistingSolution private constructor(
    val solutionDirectory: String,
    private val _solutionName: RdOptionalProperty<String>,
    private val _solutionFileName: RdOptionalProperty<String>,
    private val _solutionDisplayName: RdOptionalProperty<String>
) : RdSolutionDescription() {

    companion object : IMarshaller<RdExistingSolution> {
        override val _type: KClass<RdExistingSolution> = RdExistingSolution::class
        override val id: RdId
            get() = RdId(5507015081254442985)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdExistingSolution {
            val _id = RdId.read(buffer)
            val solutionDirectory = buffer.readString()
            // The unchecked cast narrows the property type returned by RdOptionalProperty.read to
            // String, matching the FrameworkMarshallers.String marshaller passed in.
            val _solutionName = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String) as RdOptionalProperty<String>
            val _solutionFileName = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String) as RdOptionalProperty<String>
            val _solutionDisplayName = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String) as RdOptionalProperty<String>
            return RdExistingSolution(
                solutionDirectory,
                _solutionName,
                _solutionFileName,
                _solutionDisplayName
            ).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdExistingSolution) {
            value.rdid.write(buffer)
            buffer.writeString(value.solutionDirectory)
            RdOptionalProperty.write(ctx, buffer, value._solutionName)
            RdOptionalProperty.write(ctx, buffer, value._solutionFileName)
            RdOptionalProperty.write(ctx, buffer, value._solutionDisplayName)
        }
    }

    init {
        _solutionName.optimizeNested = true
        _solutionFileName.optimizeNested = true
        _solutionDisplayName.optimizeNested = true
        bindableChildren.add("solutionName" to _solutionName)
        bindableChildren.add("solutionFileName" to _solutionFileName)
        bindableChildren.add("solutionDisplayName" to _solutionDisplayName)
    }

    constructor(
        solutionDirectory: String
    ) : this(
        solutionDirectory,
        RdOptionalProperty<String>(FrameworkMarshallers.String),
        RdOptionalProperty<String>(FrameworkMarshallers.String),
        RdOptionalProperty<String>(FrameworkMarshallers.String)
    )

    /**
     * Each field prints on its own line inside an indented block, and the closing parenthesis is
     * printed after the indent ends.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("RdExistingSolution (")
        printer.indent {
            print("solutionDirectory = ")
            solutionDirectory.print(printer)
            println()
            print("solutionName = ")
            _solutionName.print(printer)
            println()
            print("solutionFileName = ")
            _solutionFileName.print(printer)
            println()
            print("solutionDisplayName = ")
            _solutionDisplayName.print(printer)
            println()
        }
        printer.print(")")
    }

    /**
     * The directory string is reused as is, while each property is cloned through
     * deepClonePolymorphic; unlike read, the clone is not given an id through withId.
     */
    override fun deepClone(): RdExistingSolution {
        return RdExistingSolution(
            solutionDirectory,
            _solutionName.deepClonePolymorphic(),
            _solutionFileName.deepClonePolymorphic(),
            _solutionDisplayName.deepClonePolymorphic()
        )
    }

    /**
     * The public accessors expose the properties only as IOptProperty, so the concrete
     * RdOptionalProperty fields stay private.
     */
    val solutionName: IOptProperty<String>
        get() = _solutionName
    val solutionFileName: IOptProperty<String>
        get() = _solutionFileName
    val solutionDisplayName: IOptProperty<String>
        get() = _solutionDisplayName
}
