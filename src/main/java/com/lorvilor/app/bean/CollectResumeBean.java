/*
 * Holds one saved resume row: the resume id, the real name, the job name and the profile photo,
 * read through getters.
 */
package com.lorvilor.app.bean;

public class CollectResumeBean {
    public String resumeId;
    public String realName;
    public String jobName;
    public String profilePhoto;

    public String getResumeId() { return resumeId; }
    public String getRealName() { return realName; }
    public String getJobName() { return jobName; }
    public String getProfilePhoto() { return profilePhoto; }
}
