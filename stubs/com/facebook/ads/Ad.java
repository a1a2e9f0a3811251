// Stand-in for Facebook Audience Network (the served build keeps its code in a dex the JVM cannot load): an ad.
package com.facebook.ads;

public interface Ad {
}
