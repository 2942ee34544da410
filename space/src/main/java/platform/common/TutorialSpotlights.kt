/*
 * Groups tutorial spotlight identifiers into one nested object per tutorial. Each object builds a
 * group value with gid from its own name, and each property is delegated to a SpotlightId built
 * from that group value and a kebab-case key.
 */
package platform.common

object TutorialSpotlights {
	object SingleProjectNavigation {
		/**
		 * Must stay above the delegated properties: object properties initialize in textual order,
		 * so declaring it later would hand SpotlightId an uninitialized gid.
		 */
		private val gid = gid("SingleProjectNavigation")
		/**
		 * Delegating with by requires SpotlightId to supply getValue, so every read of this
		 * property goes through it.
		 */
		val personalSection by SpotlightId(gid, "personal-section")
		val quickActions by SpotlightId(gid, "quick-actions")
		val projectFeatures by SpotlightId(gid, "project-features")
		val projectPanelCustomization by SpotlightId(gid, "project-panel-customization")
		val mainNavigation by SpotlightId(gid, "main-navigation")
		val customizeNavigation by SpotlightId(gid, "customize-navigation")
	}

	object PersonalizeYourSpace {
		private val gid = gid("PersonalizeYourSpace")
		val profile by SpotlightId(gid, "profile")
		val team by SpotlightId(gid, "team")
		val workspace by SpotlightId(gid, "workspace")
		val subscriptions by SpotlightId(gid, "subscriptions")
	}

	object ProjectForUsers {
		private val gid = gid("ProjectForUsers")
		/**
		 * The key "issues" also appears in ProjectForAdmins; the two differ only by the group
		 * value passed with it.
		 */
		val issues by SpotlightId(gid, "issues")
	}

	object ProjectForAdmins {
		private val gid = gid("ProjectForAdmins")
		val issues by SpotlightId(gid, "issues")
		val settings by SpotlightId(gid, "settings")
		val repos by SpotlightId(gid, "repos")
	}

	object SetupYourSpaceOrganization {
		private val gid = gid("SetupYourSpaceOrganization")
		val administration by SpotlightId(gid, "administration")
		val brandAssets by SpotlightId(gid, "brand-assets")
		val teams by SpotlightId(gid, "teams")
		val locations by SpotlightId(gid, "locations")
		val positions by SpotlightId(gid, "positions")
		val access by SpotlightId(gid, "access")
		val extend by SpotlightId(gid, "extend")
	}

	object Teams {
		private val gid = gid("Teams")
		val buildingBlocks by SpotlightId(gid, "building-blocks")
		val people by SpotlightId(gid, "people")
		val collaboration by SpotlightId(gid, "collaboration")
		val targeting by SpotlightId(gid, "targeting")
		val permissions by SpotlightId(gid, "permissions")
	}
}
