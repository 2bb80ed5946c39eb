/*
 * Binds job entries into cards. Each row shows the job name, company and salary, a flow of three
 * tag chips for city, experience and education, the highlights joined into one line, and a rounded
 * company logo. The divider under a row is hidden only for the last item, and a tap opens the job
 * detail page by job id. createTagView builds each chip in code, and the list reference from the
 * constructor or setResumeList is read on every count and bind.
 */
package com.lorvilor.app.commom.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.utils.ArmsUtils;
import com.nex3z.flowlayout.FlowLayout;
import com.lorvilor.app.R;
import com.lorvilor.app.api.WebUrls;
import com.lorvilor.app.bean.ResumePageBean;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.utils.ScreenUtils;

import java.util.List;

public class IndexRenCaiAdapter extends RecyclerView.Adapter<IndexRenCaiAdapter.ViewHolder> {

    List<ResumePageBean.ResumeBean> resumeList;

    public IndexRenCaiAdapter(List<ResumePageBean.ResumeBean> resumeList) {
        this.resumeList = resumeList;
    }

    /**
     * Only replaces the reference; the caller must notify the adapter for rows to refresh.
     */
    public void setResumeList(List<ResumePageBean.ResumeBean> resumeList) {
        this.resumeList = resumeList;
    }

    @Override
    public int getItemCount() {
        return resumeList.size();
    }

    @NonNull
    @Override
    public IndexRenCaiAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_rencai, parent, false);
        return new IndexRenCaiAdapter.ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(@NonNull IndexRenCaiAdapter.ViewHolder holder, int position) {
        ResumePageBean.ResumeBean resume = resumeList.get(position);
        holder.name.setText(resume.getJobName());
        holder.company.setText(resume.getCompanyName());
        holder.salary.setText(resume.getJobSalaryName());
        // Rows are recycled, so the chips from the previous bind are removed first; without this,
        // each rebind would add three more tags.
        holder.flowLayout.removeAllViews();
        holder.flowLayout.addView(createTagView(holder.itemView.getContext(), resume.getCity()));
        holder.flowLayout.addView(createTagView(holder.itemView.getContext(), resume.getExperience()));
        holder.flowLayout.addView(createTagView(holder.itemView.getContext(), resume.getEducation()));

        // Joins highlights with " | " and no trailing separator: {"A", "B", "C"} gives "A | B |
        // C", a single entry gives just "A", and an empty array gives an empty string.
        // getHighlights must not return null.
        StringBuffer buffer = new StringBuffer();
        String[] highlights = resume.getHighlights();
        for (int i = 0; i < highlights.length; i++) {
            if (i == highlights.length - 1) {
                buffer.append(highlights[i]);
            } else {
                buffer.append(highlights[i] + " | ");
            }
        }
        holder.highlights.setText(buffer.toString());
        // Visibility is set in both branches because a recycled holder may still carry the GONE
        // state from a former last row.
        if (position == resumeList.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        //加载头像
        ArmsUtils.obtainAppComponentFromContext(holder.itemView.getContext()).imageLoader().loadImage(holder.itemView.getContext(),
                ImageConfigImpl.builder().url(resume.getCompanyLogo()).imageRadius(ScreenUtils.dp2px(5.0F)).imageView(holder.headImage).placeholder(R.mipmap.img_default_head).build());

        // Opens the job detail URL for this resume's job id, passing the talent tag to the
        // navigator.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.openWebUrl(holder.itemView.getContext(), WebUrls.getPassedJobDetailUrl(resume.getJobId()), "talent");
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        FlowLayout flowLayout;
        View divider;
        ImageView headImage;
        TextView name, salary, company, highlights;

        ViewHolder(View view) {
            super(view);
            flowLayout = view.findViewById(R.id.flowlayout);
            divider = view.findViewById(R.id.divider);
            headImage = view.findViewById(R.id.iv_head);
            name = view.findViewById(R.id.tv_name);
            salary = view.findViewById(R.id.tv_salary);
            company = view.findViewById(R.id.tv_company);
            highlights = view.findViewById(R.id.tv_highlights);
        }
    }

    /**
     * Creates a fresh 10sp chip with 5dp side padding and 3dp top and bottom padding, grey text
     * and a rounded background. A new view is made for each tag on every bind.
     */
    private TextView createTagView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        textView.setPadding(ScreenUtils.dp2px(5.0F), ScreenUtils.dp2px(3.0F), ScreenUtils.dp2px(5.0F), ScreenUtils.dp2px(3.0F));
        textView.setTextColor(context.getResources().getColor(R.color.c999999));
        textView.setBackgroundResource(R.drawable.bg_ef_r2);
        return textView;
    }
}
