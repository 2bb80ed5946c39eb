// Stand-in for RongCloud IMKit's ConversationProviderTag (not served): the conversation type a provider draws and where it puts the portrait (1 left, 2 right, 3 none).
package io.rong.imkit.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ConversationProviderTag {
    String conversationType() default "private";

    int portraitPosition() default 1;
}
