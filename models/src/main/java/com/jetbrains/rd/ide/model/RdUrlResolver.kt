/*
 * Defines a protocol extension that holds a map from RdEndpointsKey to lists of RdUrlTargetInfo,
 * an optional Boolean up-to-date flag, and three calls: initialize, resolve an RdUrlResolveRequest
 * to an array of RdUrlTargetInfo, and start a session for an RdDocumentPosition that may return a
 * null Int. The public no-argument constructor builds each of the five children with a serializer
 * taken from the companion. The init blocks then set flags on the children and register each one
 * by name. print and deepClone go through the same five children in the same order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * Protocol extension that resolves URLs to target endpoints and manages documentation sessions.
 */
class RdUrlResolver private constructor(
    private val _endpoints: RdMap<RdEndpointsKey, List<RdUrlTargetInfo>>,
    private val _isUpToDate: RdOptionalProperty<Boolean>,
    private val _initializeIfNecessary: RdCall<Unit, List<RdUrlTargetInfoWithKey>?>,
    private val _resolveUrl: RdCall<RdUrlResolveRequest, Array<RdUrlTargetInfo>>,
    private val _startDocumentationSession: RdCall<RdDocumentPosition, Int?>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Registers nothing; each serializer this extension uses is built once as a private field
         * below and passed to the children in the secondary constructor.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        /**
         * These are the element-list serializers for the endpoints map values and for the
         * initialize call's result, which may be null as a whole.
         */
        private val __RdUrlTargetInfoListSerializer = RdUrlTargetInfo.list()
        private val __RdUrlTargetInfoWithKeyListNullableSerializer = RdUrlTargetInfoWithKey.list().nullable()
        /**
         * This array serializer is written by hand for the resolveUrl result. read takes an Int
         * length and then that many RdUrlTargetInfo values in order, so a length of 2 consumes one
         * Int and two entries.
         */
        private val __RdUrlTargetInfoArraySerializer = object : ISerializer<Array<RdUrlTargetInfo>> {
            override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): Array<RdUrlTargetInfo> {val length = buffer.readInt()
                // A negative length stops reading with an exception before any array is allocated.
                if (length < 0) throw NullPointerException("Length of array is negative: $length")
                return Array(length) { RdUrlTargetInfo.read(ctx, buffer) }
            }
            
            override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: Array<RdUrlTargetInfo>)  {
                // Delegates to writeArray, handing it a closure built from RdUrlTargetInfo's
                // companion, the context and the buffer.
                buffer.writeArray(value, RdUrlResolverSpecialInlinedArrayClosure1x1(RdUrlTargetInfo.Companion, ctx, buffer))
            }
            
            
        }
        
        /**
         * Result serializer for startDocumentationSession, allowing a null Int.
         */
        private val __IntNullableSerializer = FrameworkMarshallers.Int.nullable()
        
        /**
         * Fixed value returned by the serializationHash override.
         */
        const val serializationHash = 2016727947228043313L
        
    }
    override val serializersOwner: ISerializersOwner get() = RdUrlResolver
    override val serializationHash: Long get() = RdUrlResolver.serializationHash
    
    //fields
    val endpoints: IMutableViewableMap<RdEndpointsKey, List<RdUrlTargetInfo>> get() = _endpoints
    val isUpToDate: IOptProperty<Boolean> get() = _isUpToDate
    /**
     * Initializes the resolver data if necessary; the result may be null.
     */
    val initializeIfNecessary: RdCall<Unit, List<RdUrlTargetInfoWithKey>?> get() = _initializeIfNecessary
    /**
     * Resolves a URL request to its target endpoints.
     */
    val resolveUrl: RdCall<RdUrlResolveRequest, Array<RdUrlTargetInfo>> get() = _resolveUrl
    /**
     * Starts a documentation session for a document position; the result may be null.
     */
    val startDocumentationSession: RdCall<RdDocumentPosition, Int?> get() = _startDocumentationSession
    //initializer
    init {
        // This flag is set only on the map and the property, not on the three calls.
        _endpoints.optimizeNested = true
        _isUpToDate.optimizeNested = true
    }
    
    init {
        // Each of the three calls is switched to async here, during construction.
        _initializeIfNecessary.async = true
        _resolveUrl.async = true
        _startDocumentationSession.async = true
    }
    
    init {
        // Each child is registered under a string name, which is the key it is listed by, so
        // renaming one changes that key.
        bindableChildren.add("endpoints" to _endpoints)
        bindableChildren.add("isUpToDate" to _isUpToDate)
        bindableChildren.add("initializeIfNecessary" to _initializeIfNecessary)
        bindableChildren.add("resolveUrl" to _resolveUrl)
        bindableChildren.add("startDocumentationSession" to _startDocumentationSession)
    }
    
    
    //secondary constructor
    constructor(
    ) : this(
        RdMap(RdEndpointsKey, __RdUrlTargetInfoListSerializer),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdCall(FrameworkMarshallers.Void, __RdUrlTargetInfoWithKeyListNullableSerializer),
        RdCall(RdUrlResolveRequest, __RdUrlTargetInfoArraySerializer),
        RdCall(RdDocumentPosition, __IntNullableSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdUrlResolver (")
        printer.indent {
            print("endpoints = "); _endpoints.print(printer); println()
            print("isUpToDate = "); _isUpToDate.print(printer); println()
            print("initializeIfNecessary = "); _initializeIfNecessary.print(printer); println()
            print("resolveUrl = "); _resolveUrl.print(printer); println()
            print("startDocumentationSession = "); _startDocumentationSession.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdUrlResolver   {
        // The clone is built through the private constructor, so its init blocks run again and set
        // the same flags and child names on the cloned children.
        return RdUrlResolver(
            _endpoints.deepClonePolymorphic(),
            _isUpToDate.deepClonePolymorphic(),
            _initializeIfNecessary.deepClonePolymorphic(),
            _resolveUrl.deepClonePolymorphic(),
            _startDocumentationSession.deepClonePolymorphic()
        )
    }
    //contexts
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.AllowBackgroundCreation
}
