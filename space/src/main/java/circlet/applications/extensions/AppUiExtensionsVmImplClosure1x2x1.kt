package circlet.applications.extensions

import kotlinx.coroutines.CoroutineScope

// Reloads all UI extensions of the view model.
internal class AppUiExtensionsVmImplClosure1x2x1(private val impl: AppUiExtensionsVmImpl) : suspend (CoroutineScope) -> Unit {
    /**
     * The coroutine scope goes unused; every invocation does a full reload of the UI extensions.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        impl.reloadUiExtensions()
    }
}
