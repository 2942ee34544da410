/*
 * Loads the list of apps in use, retrying with backoff, and derives from it whether any app runs
 * on a mobile platform. Both loads yield null when the PushNotificationsStatus API flag is not
 * granted.
 */
package circlet.m2.contacts3

import circlet.client.api.Settings
import circlet.client.api.impl.settings
import circlet.common.settings.mobile
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.async.backoff
import runtime.markAsLazy
import runtime.reactive.derived
import runtime.reactive.getOrNull
import runtime.reactive.load

class AppsInUseVm(override val lifetime: Lifetime, workspace: Workspace) : Lifetimed {

    val appList =
        load {
            backoff {
                workspace.apiVersionsVm.ifApiFlagGranted(Settings.Flags.PushNotificationsStatus, {
                    workspace.client.api.settings().appsInUse()
                }, {
                    null
                })
            }
        }

    val appListWithPushes by lazy {
        markAsLazy {
            load {
                backoff {
                    workspace.apiVersionsVm.ifApiFlagGranted(Settings.Flags.PushNotificationsStatus, {
                        // Same call as appList but with true passed; this load is created only on
                        // the first read of the property.
                        workspace.client.api.settings().appsInUse(true)
                    }, {
                        null
                    })
                }
            }
        }
    }

    // null while the app list is not loaded yet
    val mobileAppsInstalled = derived {
        // Also null when the flag is not granted, because the loaded list itself is then null.
        appList.live.getOrNull()?.any { it.platform.mobile }
    }
}
