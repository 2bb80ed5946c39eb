/*
 * Hands the Jzvd player to JZMediaSystem and adds nothing, so playback behaves exactly as
 * JZMediaSystem's does.
 */
package com.lorvilor.app.view.video;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The player's media engine. ExoPlayer is not on the class path, so this one plays through
 * Android's MediaPlayer (Jzvd's own {@link JZMediaSystem}).
 */
public class JZMediaExo extends JZMediaSystem {

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }
}
