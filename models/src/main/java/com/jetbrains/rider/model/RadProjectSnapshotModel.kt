/*
 * RadProjectSnapshotModel holds one project snapshot as seven reactive members: an optional
 * version and name, a nullable base path, a set of source root strings, nullable fallback toolset
 * settings, and two maps from string keys to source file settings. The companion marshaller writes
 * the model id and then each member in one fixed order, and read consumes them in that same order.
 * The init blocks set flags on every member and register each one by name in bindableChildren, so
 * binding and printing reach all of them. New empty models come from the internal no-arg
 * constructor, and deepClone copies each member into a fresh model.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSet
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IMutableViewableSet
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The primary constructor is private, so instances come only from read (members decoded from a
 * buffer), the no-arg constructor (empty members) or deepClone.
 */
class RadProjectSnapshotModel private constructor(
    private val _version: RdOptionalProperty<Long>,
    private val _name: RdOptionalProperty<String>,
    private val _basePath: RdProperty<String?>,
    private val _sourceRoots: RdSet<String>,
    private val _fallback: RdProperty<RadToolsetSettings?>,
    private val _sourceFiles: RdMap<String, RadSourceFileSettings>,
    private val _weakSourceFiles: RdMap<String, RadSourceFileSettings>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RadProjectSnapshotModel> {
        override val _type: KClass<RadProjectSnapshotModel> = RadProjectSnapshotModel::class
        /**
         * The getter builds the same RdId literal on every call, so this type always reports one
         * fixed id to the marshalling layer.
         */
        override val id: RdId get() = RdId(-2203356428672686258L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RadProjectSnapshotModel  {
            // The id comes first because write emits rdid before any member; every following read
            // must keep write's order, or each later member would be decoded from the wrong bytes.
            val _id = RdId.read(buffer)
            val version = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Long)
            val name = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            // basePath uses the nullable string marshaller, so a null path is written and read
            // back as null, whereas name is an optional property that may simply hold no value.
            val basePath = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val sourceRoots = RdSet.read(ctx, buffer, FrameworkMarshallers.String)
            val fallback = RdProperty.read(ctx, buffer, __RadToolsetSettingsNullableSerializer)
            // Keys use the string marshaller and values use the RadSourceFileSettings companion;
            // weakSourceFiles has the same shape but is a separate map with its own entries.
            val sourceFiles = RdMap.read(ctx, buffer, FrameworkMarshallers.String, RadSourceFileSettings)
            val weakSourceFiles = RdMap.read(ctx, buffer, FrameworkMarshallers.String, RadSourceFileSettings)
            // withId attaches the id that was read, so the rebuilt model carries the sender's id
            // rather than a new one.
            return RadProjectSnapshotModel(version, name, basePath, sourceRoots, fallback, sourceFiles, weakSourceFiles).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RadProjectSnapshotModel)  {
            // This is the mirror image of read: the id, then version, name, basePath, sourceRoots,
            // fallback, sourceFiles and weakSourceFiles.
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._version)
            RdOptionalProperty.write(ctx, buffer, value._name)
            RdProperty.write(ctx, buffer, value._basePath)
            RdSet.write(ctx, buffer, value._sourceRoots)
            RdProperty.write(ctx, buffer, value._fallback)
            RdMap.write(ctx, buffer, value._sourceFiles)
            RdMap.write(ctx, buffer, value._weakSourceFiles)
        }
        
        
        /**
         * read and the no-arg constructor both use these two shared marshallers, so a fresh
         * property and a decoded property encode null in the same way.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        private val __RadToolsetSettingsNullableSerializer = RadToolsetSettings.nullable()
    }
    //fields
    val version: IOptProperty<Long> get() = _version
    val name: IOptProperty<String> get() = _name
    val basePath: IProperty<String?> get() = _basePath
    val sourceRoots: IMutableViewableSet<String> get() = _sourceRoots
    val fallback: IProperty<RadToolsetSettings?> get() = _fallback
    /**
     * Callers get the mutable map interfaces but cannot replace the backing maps themselves, so
     * every change goes through the RdMap instances that are registered as children.
     */
    val sourceFiles: IMutableViewableMap<String, RadSourceFileSettings> get() = _sourceFiles
    val weakSourceFiles: IMutableViewableMap<String, RadSourceFileSettings> get() = _weakSourceFiles
    //initializer
    init {
        // All seven members get optimizeNested; these init blocks run in order after the
        // constructor parameters are stored.
        _version.optimizeNested = true
        _name.optimizeNested = true
        _basePath.optimizeNested = true
        _sourceRoots.optimizeNested = true
        _fallback.optimizeNested = true
        _sourceFiles.optimizeNested = true
        _weakSourceFiles.optimizeNested = true
    }
    
    init {
        // All seven members are marked async in the same way, so no member keeps a different
        // setting from the rest.
        _version.async = true
        _name.async = true
        _basePath.async = true
        _sourceRoots.async = true
        _fallback.async = true
        _sourceFiles.async = true
        _weakSourceFiles.async = true
    }
    
    init {
        // Each member is registered under its name; a member left out here would not be bound
        // along with the model.
        bindableChildren.add("version" to _version)
        bindableChildren.add("name" to _name)
        bindableChildren.add("basePath" to _basePath)
        bindableChildren.add("sourceRoots" to _sourceRoots)
        bindableChildren.add("fallback" to _fallback)
        bindableChildren.add("sourceFiles" to _sourceFiles)
        bindableChildren.add("weakSourceFiles" to _weakSourceFiles)
    }
    
    //secondary constructor
    internal constructor(
    ) : this(
        RdOptionalProperty(FrameworkMarshallers.Long),
        RdOptionalProperty(FrameworkMarshallers.String),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdSet(FrameworkMarshallers.String),
        RdProperty<RadToolsetSettings?>(null, __RadToolsetSettingsNullableSerializer),
        RdMap(FrameworkMarshallers.String, RadSourceFileSettings),
        RdMap(FrameworkMarshallers.String, RadSourceFileSettings)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The output is a header line, then one indented "name = value" line per member, then a
        // closing parenthesis.
        printer.println("RadProjectSnapshotModel (")
        printer.indent {
            print("version = "); _version.print(printer); println()
            print("name = "); _name.print(printer); println()
            print("basePath = "); _basePath.print(printer); println()
            print("sourceRoots = "); _sourceRoots.print(printer); println()
            print("fallback = "); _fallback.print(printer); println()
            print("sourceFiles = "); _sourceFiles.print(printer); println()
            print("weakSourceFiles = "); _weakSourceFiles.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RadProjectSnapshotModel   {
        // Each member is cloned polymorphically into a new model; no withId call is made here,
        // unlike in read.
        return RadProjectSnapshotModel(
            _version.deepClonePolymorphic(),
            _name.deepClonePolymorphic(),
            _basePath.deepClonePolymorphic(),
            _sourceRoots.deepClonePolymorphic(),
            _fallback.deepClonePolymorphic(),
            _sourceFiles.deepClonePolymorphic(),
            _weakSourceFiles.deepClonePolymorphic()
        )
    }
}
