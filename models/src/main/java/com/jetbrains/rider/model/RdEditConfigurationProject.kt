/*
 * Models one project in an editable configuration view, with plain fields for name, state and
 * editability plus two reactive children: an optional dependency count, and a map from
 * configuration-and-platform pairs to per-project info. The companion marshaller writes the
 * object's RdId and then each field, and read restores them in the same order and reattaches the
 * id with withId. The public constructor starts both children empty, while the private one, used
 * by read and deepClone, takes children that already exist. Both children are registered as
 * bindable children at construction so they are bound together with the object.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.ide.model.RdConfigurationAndPlatform
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdEditConfigurationProject private constructor(
    val projectName: String,
    val state: RdEditConfigurationProjectState,
    val isEditable: Boolean,
    private val _dependenciesCount: RdOptionalProperty<Int>,
    private val _projectConfigurationsAndPlatforms: RdMap<RdConfigurationAndPlatform, RdEditConfigurationProjectInfo>
) : RdBindableBase() {
    
    companion object : IMarshaller<RdEditConfigurationProject> {
        override val _type: KClass<RdEditConfigurationProject> = RdEditConfigurationProject::class
        override val id get() = RdId(7358132008383700274)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditConfigurationProject  {
            // The id is read first because write emits value.rdid before any field; the object is
            // built only after every field is read, and is then given this id.
            val id = RdId.read(buffer)
            val projectName = buffer.readString()
            val state = buffer.readEnum<RdEditConfigurationProjectState>()
            val isEditable = buffer.readBool()
            // Each child is read with the element marshallers it needs: Int for the count, and the
            // key and value marshallers for the map.
            val _dependenciesCount = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _projectConfigurationsAndPlatforms = RdMap.read(ctx, buffer, RdConfigurationAndPlatform, RdEditConfigurationProjectInfo)
            return RdEditConfigurationProject(projectName, state, isEditable, _dependenciesCount, _projectConfigurationsAndPlatforms).withId(id) as RdEditConfigurationProject
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditConfigurationProject)  {
            value.rdid.write(buffer)
            buffer.writeString(value.projectName)
            buffer.writeEnum(value.state)
            buffer.writeBool(value.isEditable)
            RdOptionalProperty.write(ctx, buffer, value._dependenciesCount)
            RdMap.write(ctx, buffer, value._projectConfigurationsAndPlatforms)
        }
        
        
    }
    /**
     * Exposes the private property through the IOptProperty interface, so callers get the same
     * instance without seeing the concrete RdOptionalProperty type.
     */
    val dependenciesCount: IOptProperty<Int> get() = _dependenciesCount
    val projectConfigurationsAndPlatforms: IMutableViewableMap<RdConfigurationAndPlatform, RdEditConfigurationProjectInfo> get() = _projectConfigurationsAndPlatforms
    init {
        // This is set for both children right after they are assigned, whichever constructor was
        // used to create the object.
        _dependenciesCount.optimizeNested = true
        
        _projectConfigurationsAndPlatforms.optimizeNested = true
    }
    
    init {
        // Registers each child under a name so that binding this object also reaches that child.
        bindableChildren.add("dependenciesCount" to _dependenciesCount)
        bindableChildren.add("projectConfigurationsAndPlatforms" to _projectConfigurationsAndPlatforms)
    }
    
    constructor(projectName: String, state: RdEditConfigurationProjectState, isEditable: Boolean) : this(
    projectName,
    state,
    isEditable,
    RdOptionalProperty<Int>(FrameworkMarshallers.Int),
    RdMap<RdConfigurationAndPlatform, RdEditConfigurationProjectInfo>(RdConfigurationAndPlatform, RdEditConfigurationProjectInfo)
    )
    
    override fun print(printer: PrettyPrinter) {
        printer.println("RdEditConfigurationProject (")
        printer.indent {
            print("projectName = "); projectName.print(printer); println()
            print("state = "); state.print(printer); println()
            print("isEditable = "); isEditable.print(printer); println()
            print("dependenciesCount = "); _dependenciesCount.print(printer); println()
            print("projectConfigurationsAndPlatforms = "); _projectConfigurationsAndPlatforms.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Builds a new object through the private constructor with deep-cloned children; withId is not
     * called here, so the clone does not take this object's RdId.
     */
    override fun deepClone(): RdEditConfigurationProject   {
        return RdEditConfigurationProject(
            projectName,
            state,
            isEditable,
            _dependenciesCount.deepClonePolymorphic(),
            _projectConfigurationsAndPlatforms.deepClonePolymorphic()
        )
    }
}
