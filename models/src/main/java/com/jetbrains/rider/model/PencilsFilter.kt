/*
 * Describes one filter: six values fixed at construction plus an optional reactive visibility
 * flag. The flag is the only child registered in `bindableChildren`. The companion marshaller
 * writes the id, three strings, the visibility property, a boolean, a nullable kind and a group
 * id, and `read` consumes them in that exact order. The internal constructor supplies an empty
 * visibility property, so callers provide only the plain values. `print` and `deepClone` cover all
 * seven fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Only _isVisible can change after construction; the other six values are vals.
 */
class PencilsFilter private constructor(
    val filterId: String,
    val displayName: String,
    val description: String,
    private val _isVisible: RdOptionalProperty<Boolean>,
    val defaultEnabled: Boolean,
    val kind: String?,
    val groupId: String
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<PencilsFilter> {
        override val _type: KClass<PencilsFilter> = PencilsFilter::class
        override val id: RdId get() = RdId(-5350050353250003253)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PencilsFilter  {
            // The read order must stay identical to write. For example, moving defaultEnabled
            // before _isVisible would make each side decode the other's bytes as the wrong field.
            val _id = RdId.read(buffer)
            val filterId = buffer.readString()
            val displayName = buffer.readString()
            val description = buffer.readString()
            // Being optional, isVisible may arrive with no value set at all, which is distinct
            // from true or false.
            val _isVisible = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val defaultEnabled = buffer.readBool()
            // Pairs with writeNullable in write, so a null kind comes back as null and a non-null
            // kind comes back as its string.
            val kind = buffer.readNullable { buffer.readString() }
            val groupId = buffer.readString()
            // withId restores the id read first, so the rebuilt filter keeps the sender's
            // identity.
            return PencilsFilter(filterId, displayName, description, _isVisible, defaultEnabled, kind, groupId).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PencilsFilter)  {
            value.rdid.write(buffer)
            buffer.writeString(value.filterId)
            buffer.writeString(value.displayName)
            buffer.writeString(value.description)
            RdOptionalProperty.write(ctx, buffer, value._isVisible)
            buffer.writeBool(value.defaultEnabled)
            // The lambda runs only for a non-null kind.
            buffer.writeNullable(value.kind) { v -> buffer.writeString(v) }
            buffer.writeString(value.groupId)
        }
        
        
    }
    //fields
    val isVisible: IOptProperty<Boolean> get() = _isVisible
    //initializer
    init {
        _isVisible.optimizeNested = true
    }
    
    init {
        // Plain fields are serialized but not registered here, so binding this object involves
        // only the visibility flag.
        bindableChildren.add("isVisible" to _isVisible)
    }
    
    //secondary constructor
    internal constructor(
        filterId: String,
        displayName: String,
        description: String,
        defaultEnabled: Boolean,
        kind: String?,
        groupId: String
    ) : this(
        filterId,
        displayName,
        description,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        defaultEnabled,
        kind,
        groupId
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("PencilsFilter (")
        printer.indent {
            print("filterId = "); filterId.print(printer); println()
            print("displayName = "); displayName.print(printer); println()
            print("description = "); description.print(printer); println()
            print("isVisible = "); _isVisible.print(printer); println()
            print("defaultEnabled = "); defaultEnabled.print(printer); println()
            // kind may be null, and it is printed as-is rather than skipped.
            print("kind = "); kind.print(printer); println()
            print("groupId = "); groupId.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): PencilsFilter  {
        return PencilsFilter(
            filterId,
            displayName,
            description,
            _isVisible.deepClonePolymorphic(),
            defaultEnabled,
            kind,
            groupId
        )
    }
}
