/*
 * Adds no behaviour of its own: the constructor hands the context and the chapter list to
 * DownloadExpandableAdapter, which does all the work.
 */
package taldevex.taldevex.BaiJiaYun.adapter;

import android.content.Context;

import java.util.List;

import taldevex.taldevex.Adapter.DownloadExpandableAdapter;
import taldevex.taldevex.Entity.CoursePlayEntity;

/**
 * 百家云课程下载的分组列表适配器：课程章节为组，课时为子项，选择与下载列表同 DownloadExpandableAdapter。
 */
public class BJYdownloadExpandableAdapter extends DownloadExpandableAdapter {

    public BJYdownloadExpandableAdapter(Context context, List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> parentKpointList) {
        super(context, parentKpointList);
    }
}
