// Stand-in for RongCloud IMLib's MessageTag (not served): names a message content type, e.g. "RC:TxtMsg".
package io.rong.imlib;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MessageTag {
    String value();
}
