/*
 * Holds one circle post as parsed from JSON, plus derived view state: the ordered image URLs, the
 * styled content and like lines, and the comment-visibility flag. Missing lists are replaced by
 * empty ones on first read. images and showComment are computed once and cached, so code that
 * edits fileList or commentList must call sortImages or setShowComment again. Whether the current
 * user liked the post is found by matching UserInfoManager's uuid against likeList. A post is
 * parcelled as its JSON text.
 */
package com.lorvilor.app.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

import com.alibaba.fastjson.JSON;
import com.lorvilor.app.manager.UserInfoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A post of the friend circle. fileType: 0 text, 1 images, 2 video, 3 shared link, 9 the "my
 * circle" header row. dimension is the latitude. It travels in intents as its JSON text.
 */
public class FriendCircleBean implements Parcelable {
    public String id;
    public String circleId;
    public String memberId;
    public String memberName;
    public String headUrl;
    public String text;
    public String circleText;
    public long createTimestamp;
    public int fileType;
    public List<UploadFileBean> fileList;
    /**
     * Either arrives with the JSON or is built from fileList. Once it is non-null, getImages
     * returns it as it is.
     */
    public List<String> images;
    public List<PraiseBean> likeList;
    public List<CommentBean> commentList;
    public String place;
    public String address;
    public String dimension;
    public String longitude;
    public String topic;
    public String topicId;
    public String shareFrom;
    public String shareTitle;
    public String shareImageUrl;
    public String shareLinkUrl;
    /**
     * Set from outside through the setters; this class never builds these spans.
     */
    private transient SpannableStringBuilder contentSpan;
    private transient SpannableStringBuilder praiseSpan;
    /**
     * Boxed, so that null can mean "not computed yet".
     */
    private transient Boolean showComment;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCircleId() { return circleId; }
    public String getMemberId() { return memberId; }
    public String getMemberName() { return memberName; }
    public String getHeadUrl() { return headUrl; }
    public String getText() { return text; }
    public String getCircleText() { return circleText; }
    public long getCreateTimestamp() { return createTimestamp; }
    public int getFileType() { return fileType; }
    public String getPlace() { return place; }
    public String getAddress() { return address; }
    public String getDimension() { return dimension; }
    public String getLongitude() { return longitude; }
    public String getTopic() { return topic; }
    public String getTopicId() { return topicId; }
    public String getShareFrom() { return shareFrom; }
    public String getShareTitle() { return shareTitle; }
    public String getShareImageUrl() { return shareImageUrl; }
    public String getShareLinkUrl() { return shareLinkUrl; }
    public SpannableStringBuilder getContentSpan() { return contentSpan; }
    public void setContentSpan(SpannableStringBuilder contentSpan) { this.contentSpan = contentSpan; }
    public SpannableStringBuilder getPraiseSpan() { return praiseSpan; }
    public void setPraiseSpan(SpannableStringBuilder praiseSpan) { this.praiseSpan = praiseSpan; }

    /**
     * The picture or video URLs, in upload order (see sortImages).
     */
    public List<String> getImages() {
        // If the JSON filled images, fileList is never consulted here.
        if (images == null) sortImages();
        return images;
    }

    /**
     * Orders the files by their upload slot and takes their URLs as the images.
     */
    public void sortImages() {
        // With no files, existing images are kept, and only a null list is replaced by an empty
        // one.
        if (fileList == null || fileList.isEmpty()) {
            if (images == null) images = new ArrayList<>();
            return;
        }
        // Sorting a copy leaves fileList in its parsed order, and Collections.sort is stable, so
        // equal sort values keep that order. For example, sort values 2, 0, 1 give the URLs of the
        // second file, then the third, then the first.
        List<UploadFileBean> files = new ArrayList<>(fileList);
        Collections.sort(files, (a, b) -> Integer.compare(a.getSort(), b.getSort()));
        // A fresh list replaces the old one, so a list handed out earlier by getImages is not
        // changed.
        images = new ArrayList<>();
        for (UploadFileBean file : files) images.add(file.getUrl());
    }

    public List<PraiseBean> getLikeList() {
        // The empty list is stored, so likes that callers add stay on the post; getCommentList
        // below does the same.
        if (likeList == null) likeList = new ArrayList<>();
        return likeList;
    }

    public List<CommentBean> getCommentList() {
        if (commentList == null) commentList = new ArrayList<>();
        return commentList;
    }

    /**
     * The current user's like of this post, or null.
     */
    private PraiseBean myPraise() {
        String uuid = UserInfoManager.getInstance().getUserInfo().getUuid();
        for (PraiseBean praise : getLikeList()) {
            // A null uuid never matches, so the post then counts as not liked. If the list holds
            // duplicates, the first match wins.
            if (uuid != null && uuid.equals(praise.getMemberId())) return praise;
        }
        return null;
    }

    /**
     * Each call scans likeList again, so the answer follows any change to that list.
     */
    public boolean isPraise() { return myPraise() != null; }

    public String getPraiseId() {
        PraiseBean praise = myPraise();
        return praise == null ? null : praise.getId();
    }

    /**
     * Computed on every call, unlike isShowComment.
     */
    public boolean isShowPraise() { return !getLikeList().isEmpty(); }

    public boolean isShowComment() {
        // The first call computes and caches the flag. Later calls return the cached value even if
        // commentList has changed since.
        if (showComment == null) setShowComment();
        return showComment;
    }

    /**
     * Recomputes whether the comment list shows, after comments were added or removed.
     */
    public void setShowComment() { showComment = !getCommentList().isEmpty(); }

    @Override
    public int describeContents() { return 0; }

    /**
     * The whole post goes into the parcel as one JSON string. createFromParcel parses it into a
     * new object, so the copy and the original are separate instances.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeString(JSON.toJSONString(this)); }

    public static final Creator<FriendCircleBean> CREATOR = new Creator<FriendCircleBean>() {
        @Override
        public FriendCircleBean createFromParcel(Parcel in) { return JSON.parseObject(in.readString(), FriendCircleBean.class); }

        @Override
        public FriendCircleBean[] newArray(int size) { return new FriendCircleBean[size]; }
    };
}
