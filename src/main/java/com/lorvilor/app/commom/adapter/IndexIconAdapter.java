/*
 * Backs an AdapterView of shortcut icons built from a list of IndexIconBean. getView inflates
 * item_index_icon only when no recycled view is given, caches the image and title views in an
 * IconViewHolder tag, fills them from the bean at the position, and sets a click listener that
 * dispatches on the bean's tag string. Most tags open a page through ActivityNavigator.openWebUrl,
 * passing a URL from WebUrls and a second string. One tag launches another installed app or falls
 * back to a view intent, one checks a shop id first, and unknown tags show a toast.
 */
package com.lorvilor.app.commom.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvilor.app.R;
import com.lorvilor.app.bean.IndexIconBean;
import com.lorvilor.app.api.WebUrls;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.view.ToastIos;

import java.util.List;

public class IndexIconAdapter extends BaseAdapter {

    /**
     * The caller's list is held by reference, and getCount and getView read it directly, so it
     * must not be null.
     */
    List<IndexIconBean> icons;
    Context context;
    public IndexIconAdapter(Context context, List<IndexIconBean> icons) {
        this.icons = icons;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count comes straight from the list size, so every position getView receives indexes
        // into that list.
        return icons.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Only a null convertView gets a fresh inflation and holder; a recycled view already
        // carries its holder tag, which the next line reads back.
        if (view == null) {
            IconViewHolder holder = new IconViewHolder();
            view = View.inflate(context, R.layout.item_index_icon, null);
            holder.icon = view.findViewById(R.id.iv_icon);
            holder.title = view.findViewById(R.id.tv_title);
            view.setTag(holder);
        }
        IconViewHolder holder = (IconViewHolder) view.getTag();
            // Binding runs on every call for both new and recycled views: the icon resource id and
            // the title text come from the bean at this position.
            IndexIconBean bean = icons.get(position);
            holder.icon.setImageResource(bean.getIcon());
            holder.title.setText(bean.getText());
            // The listener is replaced on each bind, so a recycled view acts on the bean bound
            // last. The lambda gets its context through the held icon view.
            IconViewHolder finalHolder = holder;
            view.setOnClickListener( v ->{
                // Tags are matched by string equality; any tag without its own case falls through
                // to the default toast.
                switch (bean.getTag()) {
                    case "index_gxdj":
                        // Each web case pairs a WebUrls getter with a second string passed to
                        // openWebUrl; several different pages share the same second string.
                        ActivityNavigator.openWebUrl(finalHolder.icon.getContext(), WebUrls.getResourcesHomeUrl(), "resources");
                        break;
                    case "index_zzsj":
                        ActivityNavigator.openWebUrl(finalHolder.icon.getContext(), WebUrls.getSdataHomeUrl(), "sdata");
                        break;
                    case "index_zzsc":
                        ActivityNavigator.openWebUrl(finalHolder.icon.getContext(), WebUrls.getEshopHomeUrl(), "eshop");
                        break;
                    case "index_zztt":
                        ActivityNavigator.openWebUrl(finalHolder.icon.getContext(), WebUrls.getSolutionIndexUrl(), "info");
                        break;
                    case "index_zzrc":
                        ActivityNavigator.openWebUrl(finalHolder.icon.getContext(), WebUrls.getTalentHomeUrl(), "talent");
                        break;
                    case "index_jjfa":
                        ActivityNavigator.openWebUrl(finalHolder.icon.getContext(), WebUrls.getSolutionUrl(), "info");
                        break;
                    case "index_zzzh":
                        ActivityNavigator.openWebUrl(finalHolder.icon.getContext(), WebUrls.getHallHomeUrl(), "hall");
                        break;
                    case "index_gxxy":
                        // Asks the package manager for a launch intent for a fixed package. When
                        // no such launch entry exists, the result is null, and an ACTION_VIEW
                        // intent for a fixed web address is started instead, so the system picks a
                        // handler for it.
                        PackageManager packageManager = finalHolder.icon.getContext().getPackageManager();
                        Intent intent= packageManager.getLaunchIntentForPackage("com.yizhilu.ningxia");
                        if(intent==null) {
                            intent = new Intent(Intent.ACTION_VIEW);
                            // 设置浏览器打开的地址
                            intent.setData(Uri.parse("https://edu.example/app/index/index.html"));
                            // 跳转到浏览器
                            finalHolder.icon.getContext().startActivity(intent);
                        }
                        else{
                            // The other app was found, so its own launch intent is started.
                            finalHolder.icon.getContext().startActivity(intent);
                        }

                        break;
                    case "index_yzzq":
                        ActivityNavigator.openWebUrl(finalHolder.icon.getContext(), WebUrls.getYzareaUrl(), "yzarea");
                        break;
                    case "member_jlyh":
                        ActivityNavigator.openWebUrl(finalHolder.icon.getContext(), WebUrls.getMyResumeUrl(), "talent");
                        break;
                    case "member_zwsc":
                        ActivityNavigator.openWebUrl(finalHolder.icon.getContext(), WebUrls.getColJobUrl(), "talent");
                        break;
                    case "member_wdms":
                        ActivityNavigator.openWebUrl(finalHolder.icon.getContext(), WebUrls.getInterviewUrl(), "talent");
                        break;
                    case "member_zhyy":
                        ActivityNavigator.openWebUrl(finalHolder.icon.getContext(), WebUrls.getAppointmentUrl(), "hall");
                        break;
                    case "member_zhsc":
                        ActivityNavigator.openWebUrl(finalHolder.icon.getContext(), WebUrls.getCollectionUrl(), "hall");
                        break;
                    case "member_spsc":
                        ActivityNavigator.openWebUrl(finalHolder.icon.getContext(), WebUrls.getEshopCollectionsUrl(), "talent");
                        break;
                    case "member_dpsc":
                        ActivityNavigator.openWebUrl(finalHolder.icon.getContext(), WebUrls.getEshopCollectionsZeroUrl(), "talent");
                        break;
                    case "member_fwsc":
                        ActivityNavigator.openWebUrl(finalHolder.icon.getContext(), WebUrls.getServiceListUrl(), "talent");
                        break;
                    case "member_wlsc":
                        ActivityNavigator.openWebUrl(finalHolder.icon.getContext(), WebUrls.getSdataMyCollectUrl(), "talent");
                        break;
                    case "member_hqdy":
                        ActivityNavigator.openWebUrl(finalHolder.icon.getContext(), WebUrls.getSdataMyOrderUrl(), "talent");
                        break;
                    case "company_jlgl":
                        ActivityNavigator.openWebUrl(finalHolder.icon.getContext(), WebUrls.getResumeManageIndexUrl(), "talent");
                        break;
                    case "company_zwgl":
                        ActivityNavigator.openWebUrl(finalHolder.icon.getContext(), WebUrls.getEnterpriseJobManageUrl(), "talent");
                        break;
                    case "company_fbzw":
                        ActivityNavigator.openWebUrl(finalHolder.icon.getContext(), WebUrls.getEnterpriseIssueUrl(), "talent");
                        break;
                    case "company_scjl":
                        ActivityNavigator.openWebUrl(finalHolder.icon.getContext(), WebUrls.getEnterpriseResumeManageUrl(), "talent");
                        break;
                    case "company_wdzt":
                        ActivityNavigator.openWebUrl(finalHolder.icon.getContext(), WebUrls.getMyExhibitUrl(), "hall");
                        break;
                    case "company_ztly":
                        ActivityNavigator.openWebUrl(finalHolder.icon.getContext(), WebUrls.getMessageUrl(), "hall");
                        break;
                    case "company_dpgl":
                        // With WebUrls.shopId at 0, the handler shows a toast and returns before
                        // opening anything; any nonzero id opens the shop detail URL.
                        if (WebUrls.shopId == 0) {
                            ToastIos.getInstance().show("请在pc端开通店铺");
                            return;
                        }
                        ActivityNavigator.openWebUrl(finalHolder.icon.getContext(), WebUrls.getShopDetailUrl(), "talent");
                        break;
                    // company_wlsc and company_hqdy open the same two pages as member_wlsc and
                    // member_hqdy.
                    case "company_wlsc":
                        ActivityNavigator.openWebUrl(finalHolder.icon.getContext(), WebUrls.getSdataMyCollectUrl(), "talent");
                        break;
                    case "company_hqdy":
                        ActivityNavigator.openWebUrl(finalHolder.icon.getContext(), WebUrls.getSdataMyOrderUrl(), "talent");
                        break;
                    // Any tag without a case, including one added to the beans later, only shows a
                    // toast.
                    default:
                        ToastIos.getInstance().show("即将上线");
                        break;
                }
            });
            return view;
    }

    /**
     * Holder for the two child views, stored as the row's tag so that recycled views skip
     * findViewById.
     */
    static class IconViewHolder{
        public ImageView icon;
        public TextView title;
    }
}
