// Stand-in for JPush's CmdMessage (not served): a command result, e.g. a vendor channel's token ("token", "platform" in extra).
package cn.jpush.android.api;

import android.os.Bundle;

public class CmdMessage {
    public Bundle extra;

    public CmdMessage(Bundle extra) {
        this.extra = extra;
    }
}
