/*
 * Stand-in for the Chartboost SDK's ChartboostDelegate, an ad network's callbacks (see Chartboost).
 */
package com.chartboost.sdk;

public interface ChartboostDelegate {
	boolean shouldDisplayInterstitial(String location);

	boolean shouldRequestInterstitial(String location);

	boolean shouldRequestInterstitialsInFirstSession();

	boolean shouldDisplayLoadingViewForMoreApps();

	boolean shouldRequestMoreApps();

	boolean shouldDisplayMoreApps();

	void didCacheInterstitial(String location);

	void didFailToLoadInterstitial(String location);

	void didDismissInterstitial(String location);

	void didCloseInterstitial(String location);

	void didClickInterstitial(String location);

	void didShowInterstitial(String location);

	void didCacheMoreApps();

	void didFailToLoadMoreApps();

	void didDismissMoreApps();

	void didCloseMoreApps();

	void didClickMoreApps();

	void didShowMoreApps();
}
