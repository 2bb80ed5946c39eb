/*
 * Holds a list of job cards under list, starting empty so a reply without it gives an empty page.
 */
package com.lorvilor.app.bean;

import java.util.ArrayList;
import java.util.List;

public class ResumePageBean {
    public List<ResumeBean> list = new ArrayList<>();

    public List<ResumeBean> getList() { return list; }

    /**
     * A job of the talent search (the home page's job cards).
     */
    public static class ResumeBean {
        public String jobId;
        public String jobName;
        public String jobSalaryName;
        public String companyName;
        public String companyLogo;
        public String city;
        public String experience;
        public String education;
        /**
         * Starts as an empty array, so callers can loop over it without a null check when the JSON
         * omits highlights.
         */
        public String[] highlights = new String[0];

        public String getJobId() { return jobId; }
        public String getJobName() { return jobName; }
        public String getJobSalaryName() { return jobSalaryName; }
        public String getCompanyName() { return companyName; }
        public String getCompanyLogo() { return companyLogo; }
        public String getCity() { return city; }
        public String getExperience() { return experience; }
        public String getEducation() { return education; }
        public String[] getHighlights() { return highlights; }
    }
}
