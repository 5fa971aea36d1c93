/* Stand-in for the NetEase live player SDK (com.netease.neliveplayer.sdk), a native stream player that the registry does not serve: only the members the app calls. */
package com.netease.neliveplayer.sdk.model;

import com.netease.neliveplayer.sdk.NELivePlayer;

/** Settings for {@link NELivePlayer#init}. */
public class NESDKConfig {
    /** Receives the player's statistics uploads; the stand-in uploads none. */
    public NELivePlayer.OnDataUploadListener dataUploadListener;
}
