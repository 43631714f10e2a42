// Stand-in for the ad network's banner and interstitial (stubs/): shows no ad, only keeps what was asked.
package ads;

public class AdStandIn {
    private boolean mBannerShown;
    private boolean mInterstitialLoaded;
    private int mInterstitialShows;

    public void showBanner() {
        mBannerShown = true;
    }

    public void hideBanner() {
        mBannerShown = false;
    }

    public boolean isBannerShown() {
        return mBannerShown;
    }

    public void loadInterstitial() {
        mInterstitialLoaded = true;
    }

    /** An interstitial shows once per load, as a real one does. */
    public void showInterstitial() {
        if (mInterstitialLoaded) {
            mInterstitialLoaded = false;
            mInterstitialShows++;
        }
    }

    public int getInterstitialShows() {
        return mInterstitialShows;
    }
}
