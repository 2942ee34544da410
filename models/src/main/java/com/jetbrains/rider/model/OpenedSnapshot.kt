/*
 * Models an opened snapshot as a bindable rd object: a fixed path plus two reactive properties, an
 * optional tab name and a nullable UI control. Both properties are registered as named bindable
 * children. Callers use the public constructor, which starts with no tab name and a null view.
 * read and deepClone use the private constructor to wrap properties that already exist. On the
 * wire the object's RdId comes first, then the path, then each property's own serialized state,
 * and read restores that id with withId.
 */
package com.jetbrains.rider.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class OpenedSnapshot private constructor(
    val path: String,
    private val _tabName: RdOptionalProperty<String>,
    private val _view: RdProperty<BeControl?>
) : RdBindableBase() {
    
    
    init {
        _tabName.optimizeNested = true
    }
    
    init {
        // Only properties added here become bindable children of this object, each under the key
        // given beside it.
        bindableChildren.add("tabName" to _tabName)
        bindableChildren.add("view" to _view)
    }
    
    constructor(
        path: String
    ) : this(
        path,
        RdOptionalProperty<String>(FrameworkMarshallers.String),
        RdProperty<BeControl?>(null, beControlNullableSerializer)
    )
    
    
    companion object : IMarshaller<OpenedSnapshot> {
        override val _type: KClass<OpenedSnapshot> = OpenedSnapshot::class
        override val id: RdId get() =  RdId(2642850302917752896L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OpenedSnapshot  {
            val _id = RdId.read(buffer)
            val path = buffer.readString()
            val _tabName = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _view = RdProperty.read(ctx, buffer, beControlNullableSerializer)
            // withId gives the rebuilt object the id that was read first, so it keeps the identity
            // the writer sent.
            return OpenedSnapshot(path, _tabName, _view).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OpenedSnapshot)  {
            value.rdid.write(buffer)
            buffer.writeString(value.path)
            RdOptionalProperty.write(ctx, buffer, value._tabName)
            RdProperty.write(ctx, buffer, value._view)
        }
        
        // polymorphic BeControl serializer that also accepts null
        private val beControlNullableSerializer: ISerializer<BeControl?> = AbstractPolymorphic(BeControl).nullable()
    }
    /**
     * These are public views of the private properties, and callers read and set values through
     * them.
     */
    val tabName: IOptProperty<String> get() = _tabName
    val view: IProperty<BeControl?> get() = _view
    override fun print(printer: PrettyPrinter) {
        printer.println("OpenedSnapshot (")
        printer.indent {
            print("path = "); path.print(printer); println()
            print("tabName = "); _tabName.print(printer); println()
            print("view = "); _view.print(printer); println()
        }
        printer.print(")")
    }
    override fun deepClone(): OpenedSnapshot   {
        // The clone gets fresh copies of both properties and no withId call, so it does not take
        // over this object's RdId.
        return OpenedSnapshot(
            path,
            _tabName.deepClonePolymorphic(),
            _view.deepClonePolymorphic()
        )
    }
}
