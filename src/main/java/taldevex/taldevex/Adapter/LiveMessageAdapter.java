/*
 * Shows live chat messages as list rows with avatar, nickname, time and text. The adapter keeps
 * the ArrayList it is given and changes it in place: addData appends a batch and refreshes the
 * list view, and remove empties it. getView inflates item_live_chat only when no recycled row is
 * supplied, and reuses the LiveViewHolder stored in the row's tag.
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

import taldevex.taldevex.Entity.LiveMessageEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.GlideImageLoader;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.View.CircleImageView;

public class LiveMessageAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<LiveMessageEntity> messageList;

    public LiveMessageAdapter(Context context, ArrayList<LiveMessageEntity> messageList) {
        this.context = context;
        this.messageList = messageList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return messageList == null ? 0 : messageList.size();
    }

    public void addData(List<LiveMessageEntity> data) {
        // A null batch is ignored. A non-null batch, even an empty one, is appended and still
        // triggers notifyDataSetChanged.
        if (data != null) {
            this.messageList.addAll(data);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Clears the same ArrayList object passed to the constructor, so the caller's reference sees
     * it emptied too. This method sends no change notification.
     */
    public void remove() {
        this.messageList.clear();
    }

    @Override
    public Object getItem(int position) {
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_live_chat, null);
            convertView.setTag(new LiveViewHolder(convertView));
        }
        LiveViewHolder holder = (LiveViewHolder) convertView.getTag();
        // The avatar string goes to the loader as it is, without the site prefix the other
        // adapters add, and head_commets is given as the drawable argument.
        String headUrl = messageList.get(position).getAva();
        GlideImageLoader.loadRoundImg(context, holder.ivChat, R.drawable.head_commets, headUrl);
        holder.tvChatContent.setText(messageList.get(position).getContent());
        holder.tvChatName.setText(messageList.get(position).getNick());
        // The message time is converted to a String and passed to Utils.timeMinute, whose result
        // is shown as the row's time text.
        holder.tvChatTime.setText(Utils.timeMinute(String.valueOf(messageList.get(position).getTime())));
        return convertView;
    }

    /**
     * Holds the four chat row views; ButterKnife binds the annotated fields from the row in the
     * constructor.
     */
    class LiveViewHolder {
        @BindView(R.id.iv_chat)
        CircleImageView ivChat;
        @BindView(R.id.tv_chat_name)
        TextView tvChatName;
        @BindView(R.id.tv_chat_time)
        TextView tvChatTime;
        @BindView(R.id.tv_chat_content)
        TextView tvChatContent;

        LiveViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
