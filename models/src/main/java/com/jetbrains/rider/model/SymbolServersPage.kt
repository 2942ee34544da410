/*
 * Holds one options page's settings as reactive optional properties that are kept in step over an
 * rd protocol: a string server list, six boolean flags, and a reset signal passed to
 * OptionsPageContentBase. The companion marshaller writes the entity id, then the reset signal,
 * then the seven properties in a fixed order, and read consumes them in that same order to rebuild
 * the page under the same id. The init blocks mark each property and register it as a named
 * bindable child. Callers reach the properties through IOptProperty getters, and deepClone copies
 * each child into a new page.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Private, so instances come only from the no-arg constructor, read or deepClone; the parameter
 * order here is the one those three call sites rely on.
 */
class SymbolServersPage private constructor(
    private val _serverList: RdOptionalProperty<String>,
    private val _sourceLinkV3Enabed: RdOptionalProperty<Boolean>,
    private val _useSymbolFiles: RdOptionalProperty<Boolean>,
    private val _downloadSources: RdOptionalProperty<Boolean>,
    private val _decompileMethodBodies: RdOptionalProperty<Boolean>,
    private val _decompileProtectedAssemblies: RdOptionalProperty<Boolean>,
    private val _showNonPublicCompiledElementsInGoto: RdOptionalProperty<Boolean>,
    _reset: RdSignal<Unit>
) : OptionsPageContentBase(
    _reset
) {
    //companion
    
    companion object : IMarshaller<SymbolServersPage> {
        override val _type: KClass<SymbolServersPage> = SymbolServersPage::class
        override val id: RdId get() = RdId(3581664045052826548L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SymbolServersPage  {
            // The id is read before any child and reapplied through withId at the end, so the
            // rebuilt page keeps the identity it was written with.
            val id = RdId.read(buffer)
            // The reset signal comes before the properties, mirroring write; its Unit payload uses
            // the Void marshaller through an unchecked cast, which is why the function suppresses
            // that warning.
            val _reset = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void as ISerializer<Unit>)
            val serverList = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val sourceLinkV3Enabed = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val useSymbolFiles = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val downloadSources = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val decompileMethodBodies = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val decompileProtectedAssemblies = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val showNonPublicCompiledElementsInGoto = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            return SymbolServersPage(serverList, sourceLinkV3Enabed, useSymbolFiles, downloadSources, decompileMethodBodies, decompileProtectedAssemblies, showNonPublicCompiledElementsInGoto, _reset).withId(id) as SymbolServersPage
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SymbolServersPage)  {
            // The order written here (id, reset signal, then the seven properties) must match read
            // exactly, so adding or moving a property means changing both methods together.
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._reset)
            RdOptionalProperty.write(ctx, buffer, value._serverList)
            RdOptionalProperty.write(ctx, buffer, value._sourceLinkV3Enabed)
            RdOptionalProperty.write(ctx, buffer, value._useSymbolFiles)
            RdOptionalProperty.write(ctx, buffer, value._downloadSources)
            RdOptionalProperty.write(ctx, buffer, value._decompileMethodBodies)
            RdOptionalProperty.write(ctx, buffer, value._decompileProtectedAssemblies)
            RdOptionalProperty.write(ctx, buffer, value._showNonPublicCompiledElementsInGoto)
        }
        
        
    }
    //fields
    val serverList: IOptProperty<String>
        get() = _serverList
    val sourceLinkV3Enabed: IOptProperty<Boolean>
        get() = _sourceLinkV3Enabed
    val useSymbolFiles: IOptProperty<Boolean>
        get() = _useSymbolFiles
    val downloadSources: IOptProperty<Boolean>
        get() = _downloadSources
    val decompileMethodBodies: IOptProperty<Boolean>
        get() = _decompileMethodBodies
    val decompileProtectedAssemblies: IOptProperty<Boolean>
        get() = _decompileProtectedAssemblies
    val showNonPublicCompiledElementsInGoto: IOptProperty<Boolean>
        get() = _showNonPublicCompiledElementsInGoto
    //initializer
    init {
        // optimizeNested is set during construction, before the page can be bound, for each of the
        // seven properties alike; the reset signal is not touched here.
        _serverList.optimizeNested = true
        _sourceLinkV3Enabed.optimizeNested = true
        _useSymbolFiles.optimizeNested = true
        _downloadSources.optimizeNested = true
        _decompileMethodBodies.optimizeNested = true
        _decompileProtectedAssemblies.optimizeNested = true
        _showNonPublicCompiledElementsInGoto.optimizeNested = true
    }
    
    init {
        // Each pair's string is the name the child is registered under on this page; the names
        // match the property names and the labels used in print.
        bindableChildren.add("serverList" to _serverList)
        bindableChildren.add("sourceLinkV3Enabed" to _sourceLinkV3Enabed)
        bindableChildren.add("useSymbolFiles" to _useSymbolFiles)
        bindableChildren.add("downloadSources" to _downloadSources)
        bindableChildren.add("decompileMethodBodies" to _decompileMethodBodies)
        bindableChildren.add("decompileProtectedAssemblies" to _decompileProtectedAssemblies)
        bindableChildren.add("showNonPublicCompiledElementsInGoto" to _showNonPublicCompiledElementsInGoto)
    }
    
    /**
     * A fresh page: each property starts with no value and uses the String or Bool marshaller for
     * its payload, and the reset signal carries Unit.
     */
    constructor() : this(
        RdOptionalProperty(FrameworkMarshallers.String),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdSignal(FrameworkMarshallers.Void as ISerializer<Unit>)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints the seven properties and then the reset signal, one per indented line, whereas on
        // the wire the reset signal comes first.
        printer.println("SymbolServersPage (")
        printer.indent {
            print("serverList = "); _serverList.print(printer); println()
            print("sourceLinkV3Enabed = "); _sourceLinkV3Enabed.print(printer); println()
            print("useSymbolFiles = "); _useSymbolFiles.print(printer); println()
            print("downloadSources = "); _downloadSources.print(printer); println()
            print("decompileMethodBodies = "); _decompileMethodBodies.print(printer); println()
            print("decompileProtectedAssemblies = "); _decompileProtectedAssemblies.print(printer); println()
            print("showNonPublicCompiledElementsInGoto = "); _showNonPublicCompiledElementsInGoto.print(printer); println()
            print("reset = "); _reset.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): SymbolServersPage   {
        // Each child, including the reset signal, is cloned on its own and passed to the private
        // constructor in parameter order; withId is not called, so the copy does not take this
        // page's id.
        return SymbolServersPage(
            _serverList.deepClonePolymorphic(),
            _sourceLinkV3Enabed.deepClonePolymorphic(),
            _useSymbolFiles.deepClonePolymorphic(),
            _downloadSources.deepClonePolymorphic(),
            _decompileMethodBodies.deepClonePolymorphic(),
            _decompileProtectedAssemblies.deepClonePolymorphic(),
            _showNonPublicCompiledElementsInGoto.deepClonePolymorphic(),
            _reset.deepClonePolymorphic()
        )
    }
}
