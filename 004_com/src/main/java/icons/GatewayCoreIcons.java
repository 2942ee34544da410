/*
 * Holds icons as constants, each set once by a static initializer that asks the platform
 * IconManager to load an SVG resource through this class's loader. Nested holder classes group
 * more icons by resource folder, and Java initializes each class on first use, so a group's icons
 * load only when one of its fields is first read.
 */
package icons;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class GatewayCoreIcons {
	@NotNull
	public static final Icon CodeWithMe_64;
	@NotNull
	public static final Icon Link;
	@NotNull
	public static final Icon Ssh_16;
	@NotNull
	public static final Icon Ssh_32;
	@NotNull
	public static final Icon Ssh_64;

	@NotNull
	private static Icon load(@NotNull final String path, final int cacheKey, final int flags) {
		final Icon rasterizedIcon = IconManager.getInstance().loadRasterizedIcon(path,
				GatewayCoreIcons.class.getClassLoader(), cacheKey, flags);
		return rasterizedIcon;
	}

	static {
		// These five paths have no folder, so they resolve at the loader's resource root, unlike
		// the icons/ paths of the nested groups.
		CodeWithMe_64 = load("CodeWithMe_64.svg", -1693011330, 0);
		Link = load("link.svg", 836442294, 0);
		Ssh_16 = load("ssh_16.svg", -2115895024, 0);
		Ssh_32 = load("ssh_32.svg", -1276959833, 0);
		Ssh_64 = load("ssh_64.svg", -586941349, 0);
	}

	/**
	 * Reading a field here initializes this class, and its call to the outer private load also
	 * initializes the outer class, so the top-level constants load too.
	 */
	public static final class Icons {
		@NotNull
		public static final Icon JetBrainsClient;

		static {
			JetBrainsClient = load("icons/jetBrainsClient.svg", 705913146, 0);
		}

		public static final class Products {
			@NotNull
			public static final Icon Idea;
			@NotNull
			public static final Icon IdeaEAP;
			@NotNull
			public static final Icon PhpstormEAP;
			@NotNull
			public static final Icon Pycharm;
			@NotNull
			public static final Icon PycharmEAP;
			@NotNull
			public static final Icon Goland;
			@NotNull
			public static final Icon GolandEAP;
			@NotNull
			public static final Icon Rider;
			@NotNull
			public static final Icon RiderEAP;
			@NotNull
			public static final Icon Clion;
			@NotNull
			public static final Icon ClionEAP;
			@NotNull
			public static final Icon Phpstorm;
			@NotNull
			public static final Icon Webstorm;
			@NotNull
			public static final Icon WebstormEAP;
			@NotNull
			public static final Icon Rubymine;
			@NotNull
			public static final Icon RubymineEAP;
			@NotNull
			public static final Icon AppcodeEAP;
			@NotNull
			public static final Icon Appcode;

			static {
				// All eighteen fields load in this one block the first time any Products field is
				// read, so reading Idea also loads the other seventeen.
				Idea = load("icons/products/idea.svg", -1029052691, 0);
				IdeaEAP = load("icons/products/ideaEAP.svg", 217072156, 0);
				PhpstormEAP = load("icons/products/phpstormEAP.svg", 1651074136, 0);
				Pycharm = load("icons/products/pycharm.svg", -494093582, 0);
				PycharmEAP = load("icons/products/pycharmEAP.svg", 1094481646, 0);
				Goland = load("icons/products/goland.svg", -1611703622, 0);
				GolandEAP = load("icons/products/golandEAP.svg", -1709417498, 0);
				Rider = load("icons/products/rider.svg", -244763158, 0);
				RiderEAP = load("icons/products/riderEAP.svg", 1774683731, 0);
				Clion = load("icons/products/clion.svg", -1924600722, 0);
				ClionEAP = load("icons/products/clionEAP.svg", 642149507, 0);
				Phpstorm = load("icons/products/phpstorm.svg", -350080622, 0);
				Webstorm = load("icons/products/webstorm.svg", -240057217, 0);
				WebstormEAP = load("icons/products/webstormEAP.svg", 1784757922, 0);
				Rubymine = load("icons/products/rubymine.svg", -1727717545, 0);
				RubymineEAP = load("icons/products/rubymineEAP.svg", -779050120, 0);
				AppcodeEAP = load("icons/products/appcodeEAP.svg", 197990301, 0);
				Appcode = load("icons/products/appcode.svg", 1985530920, 0);
			}
		}

		public static final class ThirdParty {
			@NotNull
			public static final Icon Gitpod;

			static {
				// A separate holder, so this single icon loads only when ThirdParty is first used.
				Gitpod = load("icons/thirdParty/gitpod.svg", -2043755254, 0);
			}
		}
	}
}
