// Stand-in for the legacy ad SDK's request: ad services are not rebuilt here, so it carries nothing.
package com.google.ads;

public class AdRequest {
}
