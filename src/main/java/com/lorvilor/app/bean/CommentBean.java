/*
 * Holds one comment as parsed from JSON, plus a styled line made by build() once the fields are
 * set. getCommentSpan stays null until build runs.
 */
package com.lorvilor.app.bean;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * One comment of a post; a reply names the member it answers (replyMemberId/replyMemberName).
 */
public class CommentBean {
    public String id;
    public String memberId;
    public String memberName;
    public String headUrl;
    public String content;
    public String replyMemberId;
    public String replyMemberName;
    private transient SpannableStringBuilder commentSpan;

    public String getId() { return id; }
    public String getMemberId() { return memberId; }
    public String getMemberName() { return memberName; }
    public String getHeadUrl() { return headUrl; }
    public SpannableStringBuilder getCommentSpan() { return commentSpan; }

    /**
     * Builds the shown line: "name: content", or "name 回复 other: content" for a reply.
     */
    public void build(Context context) {
        SpannableStringBuilder span = new SpannableStringBuilder();
        appendName(span, memberName);
        // The comment counts as a reply if either reply field is non-empty. A reply with an id but
        // no name still shows the marker, followed by an empty name.
        if (!TextUtils.isEmpty(replyMemberId) || !TextUtils.isEmpty(replyMemberName)) {
            span.append(" 回复 ");
            appendName(span, replyMemberName);
        }
        // Null content shows as nothing after the colon. For memberName Ann and content ok, the
        // line is "Ann: ok", with only Ann coloured.
        span.append(": ").append(content == null ? "" : content);
        commentSpan = span;
    }

    private static void appendName(SpannableStringBuilder span, String name) {
        int start = span.length();
        span.append(name == null ? "" : name);
        // EXCLUSIVE_EXCLUSIVE keeps text appended later, such as the colon, out of the colour. A
        // null name yields a zero-length span.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#576B95")), start, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
