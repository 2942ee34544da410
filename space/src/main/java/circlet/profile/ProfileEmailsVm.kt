/*
 * Builds the view model that edits a member profile's list of email addresses and shows each
 * address's server-side state. Lists of verified, pending-verification, welcome-sent and blocked
 * addresses, plus the notification email, live in repeatable cells. These cells are re-fetched
 * after a save or after the action that changes them. The edited addresses are a separate mutable
 * property, and emailVms combines it with every cell to give one row per address. Editing methods
 * replace the whole list value, so the combined property recomputes from the new list.
 */
package circlet.profile

import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_ProfileEmail
import circlet.client.api.auth.modules.ProfileLoginsRecord
import circlet.client.api.impl.emailVerification
import circlet.client.api.impl.settings
import circlet.common.permissions.SystemAdmin
import circlet.platform.api.Ref
import circlet.platform.api.kOption
import circlet.platform.client.KCircletClient
import circlet.platform.client.property
import circlet.platform.client.resolveRefsOrFetch
import circlet.workspaces.Workspace
import libraries.basics.Sync
import libraries.collections.deleteAt
import libraries.collections.replaceAt
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.reactive.CellTracker
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.Source
import runtime.reactive.cell
import runtime.reactive.live
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import runtime.reactive.repeatableCell
import runtime.stringUtils.containsIgnoreCase
import runtime.ui

class ProfileEmailsVm(
    private val client: KCircletClient,
    workspace: Workspace,
    val profile: TD_MemberProfile,
    val isMyProfile: Boolean,
    override val lifetime: Lifetime,
    private val emailsRetrievedOnPageLoad: Array<TD_ProfileEmail>, // used to figure out notification email id.
    onSave: Source<Unit>? = null
) : Lifetimed {
    // Email states as known by the server; re-fetched with repeat().
    private val verifiedEmails =
        repeatableCell(null) { emailVerification(client.api).profileVerifiedEmails(profile.id).map { e -> e.email }.toList() }
    private val verificationRequests = repeatableCell(null){ emailVerification(client.api).profileEmailVerificationRequests(profile.id).map { e -> e.email } }
    private val welcomeEmails = repeatableCell(null){ emailVerification(client.api).profileWelcomeEmails(profile.id).map { e -> e.email } }
    private val blockedEmails = repeatableCell(null){ emailVerification(client.api).profileBlockedEmails(profile.id).map { e -> e.email } }
    /**
     * Only the user's own profile fetches a notification email. For anyone else the cell holds
     * null, so no row is marked as the notification address.
     */
    private val notificationEmail = repeatableCell(null){
        if (isMyProfile) {
            val settings = settings(client.api)
            settings.settings().notificationEmail?.email
        } else {
            null
        }
    }

    private val emailAddressesForEditing: MutableProperty<List<String>> = run {
        // An empty page-load array yields [""], so the editor always starts with at least one row.
        val emailList = emailsRetrievedOnPageLoad.map { it.email }.takeIf { it.isNotEmpty() } ?: listOf("")
        mutableProperty(emailList)
    }

    /**
     * This is a snapshot of the list as last saved, taken at construction and on each onSave. It
     * is read inside the emailVms mapping but is not itself a tracked property.
     */
    private var lastSavedEmails = emailAddressesForEditing.value

    init {
        // Refresh emails from server cells on save
        onSave?.forEach(lifetime) {
            // Only these three server lists are re-fetched on save. The blocked and notification
            // cells are refreshed by unblockEmail and onNotificationBellClicked.
            verifiedEmails.repeat()
            verificationRequests.repeat()
            welcomeEmails.repeat()

            lastSavedEmails = emailAddressesForEditing.value
        }
    }

    val emailVms: Property<List<ProfileEmailVm>> = map(emailAddressesForEditing, verifiedEmails.prop, verificationRequests.prop, welcomeEmails.prop, notificationEmail.prop, blockedEmails.prop) { emailAddresses, verifiedEmails, verificationRequests, welcomeEmails, notificationEmail, blockedEmails ->
        emailAddresses.map { emailAddress ->
            // Unsaved or blank addresses have no server status
            val status = if (lastSavedEmails.contains(emailAddress) && emailAddress.isNotBlank()) {
                // The row stays LOADING while any of the four lists is still null, its initial
                // value. The notification email is not needed to decide the status.
                if (verifiedEmails != null && verificationRequests != null && welcomeEmails != null && blockedEmails != null) {
                    when {
                        // The order of these checks sets priority. For example, an address found
                        // in both the blocked and verified lists shows BLOCKED. These matches
                        // ignore case, but the lastSavedEmails check above is an exact,
                        // case-sensitive match.
                        blockedEmails.containsIgnoreCase(emailAddress) -> ProfileEmailStatus.BLOCKED
                        verifiedEmails.containsIgnoreCase(emailAddress) -> ProfileEmailStatus.VERIFIED
                        verificationRequests.containsIgnoreCase(emailAddress) -> ProfileEmailStatus.VERIFICATION_REQUEST_SENT
                        welcomeEmails.containsIgnoreCase(emailAddress) -> ProfileEmailStatus.WELCOME_EMAIL_SENT
                        else -> ProfileEmailStatus.UNVERIFIED
                    }
                } else {
                    ProfileEmailStatus.LOADING
                }
            } else {
                ProfileEmailStatus.UNSAVED
            }
            ProfileEmailVm(
                address = emailAddress,
                status = status,
                isNotificationEmail = emailAddress == notificationEmail
            )
        }
    }

    fun editEmail(index: Int, newValue: String) {
        // The index is not range-checked here; replaceAt receives it as given.
        emailAddressesForEditing.value = emailAddressesForEditing.value.replaceAt(index, newValue)
    }

    fun addLine() {
        emailAddressesForEditing.value += ""
    }

    fun removeLine(i: Int) {
        // Removing the only row resets the list to one blank line, and i is ignored in that case.
        if (emailAddressesForEditing.value.size <= 1) {
            // always create empty line if all removed:
            emailAddressesForEditing.value = listOf("")
        } else {
            emailAddressesForEditing.value = emailAddressesForEditing.value.deleteAt(i)
        }
    }

    suspend fun sendVerificationEmail(address: String) {
        emailVerification(client.api).sendVerificationEmail(address)
        // Only the verification-request cell is re-fetched, so the status can move to
        // VERIFICATION_REQUEST_SENT unless a higher-priority list matches.
        verificationRequests.repeat()
    }

    suspend fun unblockEmail(address: String) {
        emailVerification(client.api).unblockEmail(address)
        blockedEmails.repeat()
    }

    suspend fun resendWelcomeEmail(address: String) {
        // No cell is re-fetched after this call, so WELCOME_EMAIL_SENT appears only after a later
        // refresh.
        emailVerification(client.api).resendWelcomeEmail(address)
    }

    /**
     * On the user's own profile this is always true. Otherwise the superadmin permission is read
     * once, without tracking, into a fixed Boolean, whereas canUnblockEmail keeps the permission
     * value itself.
     */
    val canSendVerificationEmail = if (!isMyProfile) workspace.permissions.hasPermissionGlobally(SystemAdmin.Superadmin)(CellTracker.untrack) else true
    val canUnblockEmail = workspace.permissions.hasPermissionGlobally(SystemAdmin.Superadmin)
    /**
     * Starts as false, then resolves the profile's login-record extension. It is true once any
     * login has a non-null access value.
     */
    val hasLoggedOnAtLeastOnce = cell(false) {
        val profileId = Ref<TD_MemberProfile>(profile.id, profile.arenaId, client.arena)
        val loginInfoRef = client.arena.resolveRefsOrFetch {
            extensionRef(profileId, ProfileLoginsRecord::class)
        }
        val loginInfo = property(loginInfoRef)

        getLive(loginInfo).logins.any { it.access != null }
    }
    private val notificationUpdateLifetimes = SequentialLifetimes(lifetime) // a new notification email update terminates the previous one

    fun onNotificationBellClicked(index: Int) {
        val emailVm = emailVms.value[index]
        if (emailVm.isNotificationEmail) return

        // Only addresses from the page-load array carry an id, so clicking a row added later does
        // nothing.
        val id = emailsRetrievedOnPageLoad.find {
            it.email.equals(emailVm.address, true) // emails differing only in case are considered the same
        }?.id ?: return

        // Calling next() ends the previous click's lifetime, so that click's pending callbacks
        // skip their updates through the isTerminated checks.
        val lt = notificationUpdateLifetimes.next()
        // This finds the first row with the clicked address and writes that address into the
        // notification cell before the server call, so the bell moves at once.
        val oldNotificationEmailIndex = emailVms.value.indexOfFirst { it.address == emailVm.address }
        if (oldNotificationEmailIndex >= 0) {
            val oldNotificationEmail = emailVms.value[oldNotificationEmailIndex]
            Sync.exec(this) {
                if (!lt.isTerminated) {
                    notificationEmail.prop.value = oldNotificationEmail.address
                }
            }
        }
        // Runs on the UI dispatcher within lt. After the server stores the new setting, the
        // notification cell is re-fetched, unless a newer click has already ended lt.
        lt.launch(ui) {
            settings(client.api).setSettings(ProfileIdentifier.Me, notificationEmail = id.kOption())
            Sync.exec(this) {
                if (!lt.isTerminated) {
                    notificationEmail.repeat()
                }
            }
        }
    }

    fun reorder(emailVms: List<ProfileEmailVm>) {
        // Statuses follow the addresses, so reordering keeps each row's state and only changes its
        // position.
        emailAddressesForEditing.value = emailVms.map { it.address }
    }

    fun emailVmLive(emailAddress: String) = live {
        // Returns null when no row has this address; with duplicate addresses, the first row is
        // returned.
        getLive(emailVms).firstOrNull { it.address == emailAddress }
    }
}
