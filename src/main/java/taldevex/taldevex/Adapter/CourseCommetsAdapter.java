/*
 * Shows course comments from a list the adapter owns, so lists handed in are only read, never
 * changed. getView reuses each row's holder through its tag, then loads the avatar as a round
 * image and sets name, time and text from the comment at that position. Every change to the list
 * is followed by notifyDataSetChanged, so the ListView redraws at once.
 */
package taldevex.taldevex.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import taldevex.taldevex.Entity.CourseCommentsEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.GlideImageLoader;
import taldevex.taldevex.View.CircleImageView;

/**
 * 课程评论列表: one row per comment with the writer's avatar and name, the time and the text.
 * remove() empties the list before a refresh puts page 1 back; addData() appends a loaded page.
 */
public class CourseCommetsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty and only gains rows by copying, so the caller may reuse or clear its own page
     * lists afterwards.
     */
    private List<CourseCommentsEntity.EntityBean.CommentListBean> commentList = new ArrayList<>();

    public CourseCommetsAdapter(Context context, List<CourseCommentsEntity.EntityBean.CommentListBean> commentList) {
        this.context = context;
        // A null first page leaves the adapter empty.
        if (commentList != null) {
            this.commentList.addAll(commentList);
        }
    }

    /**
     * 清空评论
     */
    public void remove() {
        commentList.clear();
        notifyDataSetChanged();
    }

    /**
     * 添加一页评论
     */
    public void addData(List<CourseCommentsEntity.EntityBean.CommentListBean> list) {
        // Unlike the constructor, list must not be null; each call appends after the rows already
        // shown, so page 2 follows page 1.
        commentList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public Object getItem(int position) {
        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentsHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_course_comments, null);
            holder = new CommentsHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentsHolder) convertView.getTag();
        }
        // The ListView only asks for positions below getCount, so this lookup stays in range.
        CourseCommentsEntity.EntityBean.CommentListBean comment = commentList.get(position);
        // 头像是相对路径,加上评论接口的域名
        GlideImageLoader.loadRoundImg(context, holder.ivCommentsHead, R.drawable.head_commets, "https://www.app.example" + comment.getPicImg());
        holder.tvCommentsName.setText(comment.getUserName());
        holder.tvCommentsTime.setText(comment.getAddTime());
        holder.tvCommentsContent.setText(comment.getContent());
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter that made it.
     */
    static class CommentsHolder {
        @BindView(R.id.iv_comments_head)
        CircleImageView ivCommentsHead;
        @BindView(R.id.tv_comments_name)
        TextView tvCommentsName;
        @BindView(R.id.tv_comments_time)
        TextView tvCommentsTime;
        @BindView(R.id.tv_comments_content)
        TextView tvCommentsContent;

        CommentsHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
