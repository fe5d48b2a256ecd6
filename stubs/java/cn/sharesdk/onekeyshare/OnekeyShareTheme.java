package cn.sharesdk.onekeyshare;

/**
 * Stand-in for the share SDK's themes of its share page.
 */
public enum OnekeyShareTheme {
	CLASSIC
}
