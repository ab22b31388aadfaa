/*
 * Picks an ad unit id string for each ad format from the running app's package name, so one code
 * base can serve many app builds. Every getter reads the package name from the given Context. The
 * banner, interstitial and video getters first return their AdConfig singleton field when it is
 * non-null and non-empty. Otherwise a getter walks an ordered chain of case-insensitive
 * comparisons against KnownPackages constants and returns the literal of the first match, with a
 * final literal when nothing matches. The rewarded, native, app-open and splash getters never
 * consult AdConfig, so only a code change alters what they return.
 */
package unnamed;

import android.content.Context;

public class AdUnitIds {

    /**
     * Treats both null and a zero-length string as missing. A string of spaces has a length above
     * zero and counts as present, so a config value of " " would be returned as the ad unit id.
     */
    public static boolean isNullOrEmpty(String adId) {
        return adId == null || adId.length() == 0;
    }

    // A non-empty id from the ad config takes precedence over the built-in ones.
    public static String getBannerAdUnitId(Context context) {
        // Read once up front; a null Context throws NullPointerException here, before any config
        // lookup. A null package name would throw only when the chain reaches its first
        // equalsIgnoreCase call, while a null KnownPackages constant just makes that one
        // comparison false.
        final String packageName = context.getPackageName();
        // AdConfig.getInstance() is read twice, once for the test and once for the return. A set
        // config id wins over every package branch, so filling it in overrides the per-package ids
        // for all builds at once.
        if (!isNullOrEmpty(AdConfig.getInstance().bannerAdUnitId))
            return AdConfig.getInstance().bannerAdUnitId;
        else if (packageName.equalsIgnoreCase(KnownPackages.GOLF_PACKAGE)) {
            // Reached only when the config id is missing. Because the test is equalsIgnoreCase, a
            // package name that differs from the constant only in letter case still matches, and
            // the first matching branch ends the search.
            return "ca-app-pub-0000000000000000/0000000001";
        } else if (packageName.equalsIgnoreCase(KnownPackages.HOTEL_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000001";
        } else if (packageName.equalsIgnoreCase(KnownPackages.INDIA_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000001";
        } else if (packageName.equalsIgnoreCase(KnownPackages.FOXTROT_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000001";
        } else if (packageName.equalsIgnoreCase(KnownPackages.JULIETT_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000001";
        } else if (packageName.equalsIgnoreCase(KnownPackages.KILO_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000001";
        } else if (packageName.equalsIgnoreCase(KnownPackages.DELTA_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000001";
        } else if (packageName.equalsIgnoreCase(KnownPackages.CHARLIE_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000001";
        } else if (packageName.equalsIgnoreCase(KnownPackages.ECHO_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000001";
        } else if (packageName.equalsIgnoreCase(KnownPackages.ALPHA_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000001";
        } else if (packageName.equalsIgnoreCase(KnownPackages.BRAVO_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000001";
        } else if (packageName.equalsIgnoreCase(KnownPackages.LIMA_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000001";
        } else if (packageName.equalsIgnoreCase(KnownPackages.MIKE_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000001";
        } else if (packageName.equalsIgnoreCase(KnownPackages.OSCAR_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000001";
        } else if (packageName.equalsIgnoreCase(KnownPackages.PAPA_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000001";
        } else if (packageName.equalsIgnoreCase(KnownPackages.NOVEMBER_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000001";
        } else if (packageName.equalsIgnoreCase(KnownPackages.QUEBEC_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000001";
        }else if (context.getPackageName().equalsIgnoreCase(KnownPackages.SIERRA_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000001";
        }else if (context.getPackageName().equalsIgnoreCase(KnownPackages.TANGO_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000001";
        }else if (context.getPackageName().equalsIgnoreCase(KnownPackages.UNIFORM_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000001";
        }else if (context.getPackageName().equalsIgnoreCase(KnownPackages.ROMEO_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000001";
        } else {
            // Default for any package that matches none of the constants above, for example an
            // unlisted build. Every path returns either a non-empty config id or a literal, so
            // this getter never returns null. To give a new build its own id, add a branch before
            // this else.
            return "ca-app-pub-0000000000000000/0000000001";
        }
    }

    /**
     * Same flow as the banner getter, but with its own AdConfig field and its own branch order.
     * Since each branch returns at once, the order only decides the result if two constants are
     * equal when letter case is ignored.
     */
    public static String getInterstitialAdUnitId(Context context) {
        final String packageName = context.getPackageName();
        // A non-empty interstitialAdUnitId from the config skips the whole package chain. An empty
        // string falls through to the package checks exactly like null.
        if (!isNullOrEmpty(AdConfig.getInstance().interstitialAdUnitId))
            return AdConfig.getInstance().interstitialAdUnitId;
        else if (packageName.equalsIgnoreCase(KnownPackages.ECHO_PACKAGE)) {
            // First package branch for interstitials, reached only without a config override; the
            // comparison ignores letter case.
            return "ca-app-pub-0000000000000000/0000000002";
        }else if (packageName.equalsIgnoreCase(KnownPackages.GOLF_PACKAGE)) {
        return "ca-app-pub-0000000000000000/0000000002";
    }else if (packageName.equalsIgnoreCase(KnownPackages.HOTEL_PACKAGE)) {
        return "ca-app-pub-0000000000000000/0000000002";
    }else if (packageName.equalsIgnoreCase(KnownPackages.INDIA_PACKAGE)) {
        return "ca-app-pub-0000000000000000/0000000002";
    }else if (packageName.equalsIgnoreCase(KnownPackages.FOXTROT_PACKAGE)) {
        return "ca-app-pub-0000000000000000/0000000002";
    }else if (packageName.equalsIgnoreCase(KnownPackages.JULIETT_PACKAGE)) {
        return "ca-app-pub-0000000000000000/0000000002";
    }
        else if (packageName.equalsIgnoreCase(KnownPackages.KILO_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000002";
        }else if (packageName.equalsIgnoreCase(KnownPackages.CHARLIE_PACKAGE)) {
        return "ca-app-pub-0000000000000000/0000000002";
    }
        else if (packageName.equalsIgnoreCase(KnownPackages.ALPHA_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000002";
        }else if (packageName.equalsIgnoreCase(KnownPackages.DELTA_PACKAGE)) {
        return "ca-app-pub-0000000000000000/0000000002";
    }
        else if (packageName.equalsIgnoreCase(KnownPackages.BRAVO_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000002";
        }
        else if (packageName.equalsIgnoreCase(KnownPackages.LIMA_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000002";
        }
        else if (packageName.equalsIgnoreCase(KnownPackages.MIKE_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000002";
        } else if (packageName.equalsIgnoreCase(KnownPackages.NOVEMBER_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000002";
        } else if (packageName.equalsIgnoreCase(KnownPackages.PAPA_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000002";
        } else if (packageName.equalsIgnoreCase(KnownPackages.OSCAR_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000002";
        } else if (packageName.equalsIgnoreCase(KnownPackages.QUEBEC_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000002";
        }else if (context.getPackageName().equalsIgnoreCase(KnownPackages.SIERRA_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000002";
        }else if (context.getPackageName().equalsIgnoreCase(KnownPackages.TANGO_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000002";
        }else if (context.getPackageName().equalsIgnoreCase(KnownPackages.UNIFORM_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000002";
        }else if (context.getPackageName().equalsIgnoreCase(KnownPackages.ROMEO_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000002";
        }
        else {
            // Fallback for any package not listed above, so the method returns a value even for an
            // unknown build.
            return "ca-app-pub-0000000000000000/0000000002";
        }
    }

    /**
     * Unlike the banner, interstitial and video getters, this one has no AdConfig override, so the
     * value can come only from the package chain below. It tests fewer constants than the banner
     * chain, and every other package gets the final else.
     */
    public static String getRewardedAdUnitId(Context context) {
        // Used directly in the first comparison, so here a null package name throws
        // NullPointerException immediately rather than after a config check.
        final String packageName = context.getPackageName();
        if (packageName.equalsIgnoreCase(KnownPackages.ALPHA_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        } else if (packageName.equalsIgnoreCase(KnownPackages.OSCAR_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        }else if (packageName.equalsIgnoreCase(KnownPackages.JULIETT_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        }else if (packageName.equalsIgnoreCase(KnownPackages.NOVEMBER_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        } else if (packageName.equalsIgnoreCase(KnownPackages.DELTA_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        }else if (packageName.equalsIgnoreCase(KnownPackages.PAPA_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        }else if (packageName.equalsIgnoreCase(KnownPackages.ECHO_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        }else if (context.getPackageName().equalsIgnoreCase(KnownPackages.UNIFORM_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        }else if (context.getPackageName().equalsIgnoreCase(KnownPackages.ROMEO_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        }else if (context.getPackageName().equalsIgnoreCase(KnownPackages.QUEBEC_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        }else {
            // Default for any package that is not among the ten constants tested above.
            return "ca-app-pub-0000000000000000/0000000003";
        }
    }

    /**
     * Package-only lookup like the rewarded getter, with no AdConfig override. It tests its own
     * set of fourteen constants in order, and every other package gets the final else.
     */
    public static String getNativeAdUnitId(Context context) {
        final String packageName = context.getPackageName();
        if (packageName.equalsIgnoreCase(KnownPackages.ALPHA_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        } else if (packageName.equalsIgnoreCase(KnownPackages.OSCAR_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        }else if (packageName.equalsIgnoreCase(KnownPackages.JULIETT_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        }else if (packageName.equalsIgnoreCase(KnownPackages.INDIA_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        }else if (packageName.equalsIgnoreCase(KnownPackages.GOLF_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        }else if (packageName.equalsIgnoreCase(KnownPackages.NOVEMBER_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        } else if (packageName.equalsIgnoreCase(KnownPackages.DELTA_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        }else if (packageName.equalsIgnoreCase(KnownPackages.PAPA_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        }else if (packageName.equalsIgnoreCase(KnownPackages.LIMA_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        }else if (packageName.equalsIgnoreCase(KnownPackages.ECHO_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        }else if (packageName.equalsIgnoreCase(KnownPackages.SIERRA_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        }else if (context.getPackageName().equalsIgnoreCase(KnownPackages.UNIFORM_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        }else if (context.getPackageName().equalsIgnoreCase(KnownPackages.ROMEO_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        }else if (context.getPackageName().equalsIgnoreCase(KnownPackages.QUEBEC_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        }
        else {
            // Fallback for packages that match no branch, so the getter never returns null.
            return "ca-app-pub-0000000000000000/0000000003";
        }
    }

    /**
     * App-open ids also come only from the package chain. Eight constants are tested here, fewer
     * than in most other getters, and every other package reaches the final else.
     */
    public static String getAppOpenAdUnitId(Context context) {
        final String packageName = context.getPackageName();
        if (packageName.equalsIgnoreCase(KnownPackages.FOXTROT_PACKAGE)) {
            // The first comparison uses the local package name, so a null name throws
            // NullPointerException at this point.
            return "ca-app-pub-0000000000000000/0000000004";

        } else if (packageName.equalsIgnoreCase(KnownPackages.LIMA_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000004";

        }else if (packageName.equalsIgnoreCase(KnownPackages.OSCAR_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000004";

        }else if (packageName.equalsIgnoreCase(KnownPackages.ALPHA_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000004";

        }else if (packageName.equalsIgnoreCase(KnownPackages.QUEBEC_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000004";

        }else if (packageName.equalsIgnoreCase(KnownPackages.NOVEMBER_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000004";

        }else if (packageName.equalsIgnoreCase(KnownPackages.ECHO_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000004";

        }else if (context.getPackageName().equalsIgnoreCase(KnownPackages.HOTEL_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000004";

        }
        else {
            // Default returned for every package outside the eight tested above.
            return "ca-app-pub-0000000000000000/0000000004";

        }
    }

    /**
     * Splash ids have no AdConfig override either. Eleven constants are tested in order before the
     * fallback, and the later branches re-read the name from the Context.
     */
    public static String getSplashAdUnitId(Context context) {
        final String packageName = context.getPackageName();
        if (packageName.equalsIgnoreCase(KnownPackages.ECHO_PACKAGE)) {
            // Reached on the first comparison, with letter case ignored.
            return "ca-app-pub-0000000000000000/0000000005";

        }
        else  if (packageName.equalsIgnoreCase(KnownPackages.FOXTROT_PACKAGE)) {
                return "ca-app-pub-0000000000000000/0000000005";

            }
        else  if (packageName.equalsIgnoreCase(KnownPackages.DELTA_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000005";

        }
        else  if (packageName.equalsIgnoreCase(KnownPackages.ALPHA_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000005";

        }
        else  if (packageName.equalsIgnoreCase(KnownPackages.LIMA_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000005";

        }
        else  if (packageName.equalsIgnoreCase(KnownPackages.NOVEMBER_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000005";

        }
        else if (packageName.equalsIgnoreCase(KnownPackages.OSCAR_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000005";

        }
        else  if (packageName.equalsIgnoreCase(KnownPackages.PAPA_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000005";

        }
        else  if (packageName.equalsIgnoreCase(KnownPackages.QUEBEC_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000005";

        }else if (context.getPackageName().equalsIgnoreCase(KnownPackages.ROMEO_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000005";

        }else if (context.getPackageName().equalsIgnoreCase(KnownPackages.HOTEL_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000005";

        }
        else {
            // Fallback for any package not matched above.
            return "ca-app-pub-0000000000000000/0000000005";

        }
    }

    /**
     * Follows the banner pattern: AdConfig's videoAdUnitId, when non-null and non-empty, wins over
     * the package chain, and only then are the twelve constants tested.
     */
    public static String getVideoAdUnitId(Context context) {
        final String packageName = context.getPackageName();
        // As in the banner getter, the config singleton is read once for the test and again for
        // the return.
        if (!isNullOrEmpty(AdConfig.getInstance().videoAdUnitId))
            return AdConfig.getInstance().videoAdUnitId;
        else if (packageName.equalsIgnoreCase(KnownPackages.OSCAR_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        } else if (packageName.equalsIgnoreCase(KnownPackages.ECHO_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        }else if (packageName.equalsIgnoreCase(KnownPackages.JULIETT_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        }else if (packageName.equalsIgnoreCase(KnownPackages.INDIA_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        }else if (packageName.equalsIgnoreCase(KnownPackages.GOLF_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        }else if (packageName.equalsIgnoreCase(KnownPackages.PAPA_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        }else if (packageName.equalsIgnoreCase(KnownPackages.ALPHA_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        } else if (packageName.equalsIgnoreCase(KnownPackages.NOVEMBER_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        } else if (packageName.equalsIgnoreCase(KnownPackages.DELTA_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        } else if (context.getPackageName().equalsIgnoreCase(KnownPackages.UNIFORM_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        }else if (context.getPackageName().equalsIgnoreCase(KnownPackages.ROMEO_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        }else if (context.getPackageName().equalsIgnoreCase(KnownPackages.QUEBEC_PACKAGE)) {
            return "ca-app-pub-0000000000000000/0000000003";
        }
        else {
            // Default for any package not matched above, so the getter always yields a non-null
            // id.
            return "ca-app-pub-0000000000000000/0000000003";
        }
    }
}
