/*
 * Holds the options of a unit test session as a bindable rd model that can be sent across the
 * protocol: eight optional reactive properties plus a nested continuous-testing options object.
 * The companion marshaller writes the rdid and then each member in a fixed order, and read
 * consumes them in that same order before restoring the id with withId. The init block registers
 * every member as a named bindable child, so binding this object binds its members. print and
 * deepClone walk the same members in the same order.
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
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The primary constructor is private, so instances come only from the companion read, from
 * deepClone, or from the internal no-argument constructor, which starts each optional property
 * with no value. The backing properties are exposed below only through the IOptProperty getters,
 * so callers can observe and set values but cannot replace the property objects.
 */
class RdUnitTestSessionOptions private constructor(
    private val _title: RdOptionalProperty<String>,
    private val _showDuration: RdOptionalProperty<Boolean>,
    private val _isLocked: RdOptionalProperty<Boolean>,
    private val _trackRunning: RdOptionalProperty<Boolean>,
    private val _buildPolicy: RdOptionalProperty<RdUnitTestBuildPolicy>,
    private val _platformType: RdOptionalProperty<RdUnitTestPlatformType>,
    private val _targetFramework: RdOptionalProperty<RdUnitTestTargetFramework>,
    private val _platformMonoPreference: RdOptionalProperty<RdUnitTestPlatformMonoPreference>,
    val continuousTesting: RdUnitTestContinuousTestingOptions
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdUnitTestSessionOptions> {
        override val _type: KClass<RdUnitTestSessionOptions> = RdUnitTestSessionOptions::class
        /**
         * Constant type id, built anew on each access but always with the same value.
         */
        override val id: RdId get() = RdId(1343871558907597059)
        
        private val __StringSerializer = FrameworkMarshallers.String
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnitTestSessionOptions  {
            // Read order must mirror write exactly: the rdid first, then title, the three Boolean
            // flags, the four properties with their own marshallers, and last the nested
            // continuousTesting. Reading any field out of turn would decode the bytes that follow
            // with the wrong marshaller.
            val id = RdId.read(buffer)
            val _title = RdOptionalProperty.read(ctx, buffer, __StringSerializer)
            val _showDuration = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _isLocked = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _trackRunning = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _buildPolicy = RdOptionalProperty.read(ctx, buffer, RdUnitTestBuildPolicy.marshaller)
            val _platformType = RdOptionalProperty.read(ctx, buffer, RdUnitTestPlatformType.marshaller)
            val _targetFramework = RdOptionalProperty.read(ctx, buffer, RdUnitTestTargetFramework.marshaller)
            val _platformMonoPreference = RdOptionalProperty.read(ctx, buffer, RdUnitTestPlatformMonoPreference.marshaller)
            val continuousTesting = RdUnitTestContinuousTestingOptions.read(ctx, buffer)
            // withId restores the id read above, so the new instance keeps the identity it had on
            // the writing side.
            return RdUnitTestSessionOptions(_title, _showDuration, _isLocked, _trackRunning, _buildPolicy, _platformType, _targetFramework, _platformMonoPreference, continuousTesting).withId(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnitTestSessionOptions)  {
            // The rdid goes first so read can restore it before decoding members. Any change to
            // the member order here needs the same change in read.
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._title)
            RdOptionalProperty.write(ctx, buffer, value._showDuration)
            RdOptionalProperty.write(ctx, buffer, value._isLocked)
            RdOptionalProperty.write(ctx, buffer, value._trackRunning)
            RdOptionalProperty.write(ctx, buffer, value._buildPolicy)
            RdOptionalProperty.write(ctx, buffer, value._platformType)
            RdOptionalProperty.write(ctx, buffer, value._targetFramework)
            RdOptionalProperty.write(ctx, buffer, value._platformMonoPreference)
            // The nested options object is written inline by its own marshaller after the optional
            // properties, not wrapped in an optional property.
            RdUnitTestContinuousTestingOptions.write(ctx, buffer, value.continuousTesting)
        }
        
        
    }
    //fields
    val title: IOptProperty<String> get() = _title
    
    val showDuration: IOptProperty<Boolean> get() = _showDuration
    
    val isLocked: IOptProperty<Boolean> get() = _isLocked
    
    val trackRunning: IOptProperty<Boolean> get() = _trackRunning
    
    val buildPolicy: IOptProperty<RdUnitTestBuildPolicy> get() = _buildPolicy
    
    val platformType: IOptProperty<RdUnitTestPlatformType> get() = _platformType
    
    val targetFramework: IOptProperty<RdUnitTestTargetFramework> get() = _targetFramework
    
    val platformMonoPreference: IOptProperty<RdUnitTestPlatformMonoPreference> get() = _platformMonoPreference
    //initializer
    init {
        // optimizeNested is set on each of the eight optional properties. continuousTesting is not
        // a property and gets no such flag.
        _title.optimizeNested = true
        _showDuration.optimizeNested = true
        _isLocked.optimizeNested = true
        _trackRunning.optimizeNested = true
        _buildPolicy.optimizeNested = true
        _platformType.optimizeNested = true
        _targetFramework.optimizeNested = true
        _platformMonoPreference.optimizeNested = true
        
        // Each pair names a child for binding. The names match the public member names, and the
        // list follows the serialization order.
        bindableChildren.add("title" to _title)
        bindableChildren.add("showDuration" to _showDuration)
        bindableChildren.add("isLocked" to _isLocked)
        bindableChildren.add("trackRunning" to _trackRunning)
        bindableChildren.add("buildPolicy" to _buildPolicy)
        bindableChildren.add("platformType" to _platformType)
        bindableChildren.add("targetFramework" to _targetFramework)
        bindableChildren.add("platformMonoPreference" to _platformMonoPreference)
        bindableChildren.add("continuousTesting" to continuousTesting)
    }
    
    //secondary constructor
    internal constructor(
    ) : this(
        RdOptionalProperty(__StringSerializer),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdOptionalProperty(RdUnitTestBuildPolicy.marshaller),
        RdOptionalProperty(RdUnitTestPlatformType.marshaller),
        RdOptionalProperty(RdUnitTestTargetFramework.marshaller),
        RdOptionalProperty(RdUnitTestPlatformMonoPreference.marshaller),
        RdUnitTestContinuousTestingOptions()
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // The output is the type name with an opening parenthesis, then one indented "name =
        // value" line per member in serialization order, then a closing parenthesis with no
        // trailing newline.
        printer.println("RdUnitTestSessionOptions (")
        printer.indent {
            print("title = "); _title.print(printer); println()
            print("showDuration = "); _showDuration.print(printer); println()
            print("isLocked = "); _isLocked.print(printer); println()
            print("trackRunning = "); _trackRunning.print(printer); println()
            print("buildPolicy = "); _buildPolicy.print(printer); println()
            print("platformType = "); _platformType.print(printer); println()
            print("targetFramework = "); _targetFramework.print(printer); println()
            print("platformMonoPreference = "); _platformMonoPreference.print(printer); println()
            print("continuousTesting = "); continuousTesting.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdUnitTestSessionOptions   {
        // Every member, continuousTesting included, is copied through deepClonePolymorphic. The
        // copy is built without withId, so it does not carry this instance's rdid.
        return RdUnitTestSessionOptions(
            _title.deepClonePolymorphic(),
            _showDuration.deepClonePolymorphic(),
            _isLocked.deepClonePolymorphic(),
            _trackRunning.deepClonePolymorphic(),
            _buildPolicy.deepClonePolymorphic(),
            _platformType.deepClonePolymorphic(),
            _targetFramework.deepClonePolymorphic(),
            _platformMonoPreference.deepClonePolymorphic(),
            continuousTesting.deepClonePolymorphic()
        )
    }
}
