/*
 * Defines a closed set of marketing consent kinds, each pairing a stable identifier with the short
 * text shown to the user. Because the constructor is private, only the nested objects can be
 * instances.
 */
package circlet.platform.api.legal

import circlet.platform.api.productName

abstract class UserConsent private constructor(val id: String, val shortText: String) {

    object GENERAL_MARKETING : UserConsent(GENERAL_MARKETING_ID, "Send me news, updates, and learning materials")
    object PERSONALIZED_MARKETING : UserConsent(PERSONALIZED_MARKETING_ID, "Send me personalized content based on my interactions with ${productName}")

    companion object {
        const val PREAMBLE_TEXT = "I understand that Example Software Ltd. will use my email address for this purpose and I can revoke my consent any time."

        const val GENERAL_MARKETING_ID: String = "mkt.newsletter.space.end-user"
        const val PERSONALIZED_MARKETING_ID: String = "mkt.newsletter.space.end-user.personalized"

        /**
         * IDS is built from the constants rather than from the objects, so any new consent object
         * needs its identifier added here by hand.
         */
        val IDS = arrayOf(GENERAL_MARKETING_ID, PERSONALIZED_MARKETING_ID)
    }
}
