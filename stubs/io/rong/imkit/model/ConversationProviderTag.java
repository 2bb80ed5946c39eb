// Stand-in for RongCloud IMKit's ConversationProviderTag (not served): where a conversation provider puts the portrait (1 left, 2 right, 3 none).
package io.rong.imkit.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ConversationProviderTag {
    int portraitPosition() default 1;
}
