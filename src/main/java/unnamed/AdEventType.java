/*
 * Four outcomes for AdEvent to carry: two for loading and two for watching.
 */
package unnamed;

/**
 * What happened to an ad: a full-screen ad loaded or failed, or a rewarded ad was watched to its
 * end or failed.
 */
public enum AdEventType {
    AdLoadSuccess,
    AdLoadFailed,
    AdWatchFinish,
    AdWatchFailed
}
