/*
 * RdEditConfigurationView holds two reactive maps: projects keyed by Int and tables keyed by
 * RdConfigurationAndPlatform. Both are registered as bindable children, so they bind and unbind
 * together with the view. The companion reads and writes the view as its id followed by the two
 * maps, in that order. deepClone builds a new view from deep copies of both maps.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.ide.model.RdConfigurationAndPlatform
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdEditConfigurationView private constructor(
    private val _projects: RdMap<Int, RdEditConfigurationProject>,
    private val _tables: RdMap<RdConfigurationAndPlatform, RdEditConfigurationTable>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdEditConfigurationView> {
        override val _type: KClass<RdEditConfigurationView> = RdEditConfigurationView::class
        /**
         * A new RdId is built on each access, always with the same fixed value.
         */
        override val id: RdId get() = RdId(8044342599898433324L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditConfigurationView  {
            // The read order is id, then projects, then tables, and it must match write below;
            // swapping any step would misparse the buffer.
            val _id = RdId.read(buffer)
            val projects = RdMap.read(ctx, buffer, FrameworkMarshallers.Int as ISerializer<Int>, RdEditConfigurationProject as ISerializer<RdEditConfigurationProject>)
            val tables = RdMap.read(ctx, buffer, RdConfigurationAndPlatform as ISerializer<RdConfigurationAndPlatform>, RdEditConfigurationTable as ISerializer<RdEditConfigurationTable>)
            // withId gives the new view the id read from the buffer; the cast back to
            // RdEditConfigurationView is needed because of the declared result of withId.
            return RdEditConfigurationView(projects, tables).withId(_id) as RdEditConfigurationView
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditConfigurationView)  {
            // The id goes first, which is where read expects it.
            value.rdid.write(buffer)
            RdMap.write(ctx, buffer, value._projects)
            RdMap.write(ctx, buffer, value._tables)
        }
        
        
    }
    //fields
    val projects: IMutableViewableMap<Int, RdEditConfigurationProject> get() = _projects
    val tables: IMutableViewableMap<RdConfigurationAndPlatform, RdEditConfigurationTable> get() = _tables
    //initializer
    init {
        // Both maps are added under the names shown, so they take part in this view's binding and
        // nothing has to bind them separately.
        bindableChildren.add("projects" to _projects)
        bindableChildren.add("tables" to _tables)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdMap<Int, RdEditConfigurationProject>(FrameworkMarshallers.Int, RdEditConfigurationProject),
        RdMap<RdConfigurationAndPlatform, RdEditConfigurationTable>(RdConfigurationAndPlatform, RdEditConfigurationTable)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdEditConfigurationView (")
        printer.indent {
            print("projects = "); _projects.print(printer); println()
            print("tables = "); _tables.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdEditConfigurationView   {
        // The clone gets deep copies of both maps, but withId is not called, so the id of this
        // view is not carried over.
        return RdEditConfigurationView(
            _projects.deepClonePolymorphic(),
            _tables.deepClonePolymorphic()
        )
    }
}
