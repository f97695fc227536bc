/*
 * Feeds a ListView of live-class chat messages. Each row shows either a text line ("nick :
 * content") or a nickname with a thumbnail image, depending on the message type. Tapping the
 * thumbnail opens a centred dialog showing the same image. Views are recycled through a
 * CommentHolder kept in the row's tag.
 */
package taldevex.taldevex.BaiJiaYun.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import taldevex.taldevex.Entity.LiveMessageEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.GlideImageLoader;

/**
 * Holds the caller's message list directly, so changes the caller makes to that list appear once
 * the adapter is notified.
 */
public class LiveCommentsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<LiveMessageEntity> arrayList;

    public LiveCommentsAdapter(Context context, ArrayList<LiveMessageEntity> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as a Long, not the LiveMessageEntity at that position.
        return getItemId(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        CommentHolder commentHolder;
        // A new row is inflated and its holder stored as the tag only when no recycled view is
        // offered; otherwise the stored holder is reused.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_live_comments_bjy, null);
            commentHolder = new CommentHolder(convertView);
            convertView.setTag(commentHolder);
        } else {
            commentHolder = (CommentHolder) convertView.getTag();
        }

        // 类型
        String messageType = arrayList.get(i).getmessageType();
        // 发送的内容
        String content = arrayList.get(i).getContent();

        // Only "Text" and "Image" types are handled. A row with any other type keeps whatever a
        // recycled view last showed.
        if (TextUtils.equals(messageType, "Text")) {
            commentHolder.llImage.setVisibility(View.GONE);
            commentHolder.llText.setVisibility(View.VISIBLE);
            commentHolder.tvNameBjyName.setText(arrayList.get(i).getNick() + " : ");
            commentHolder.tvContestBjy.setText(content);
        } else if (TextUtils.equals(messageType, "Image")) {
            commentHolder.llText.setVisibility(View.GONE);
            commentHolder.llImage.setVisibility(View.VISIBLE);
            commentHolder.tvImageBjyName.setText(arrayList.get(i).getNick() + " : ");
            final String imageUrl = content.substring(Math.max(0, content.indexOf("https://")), content.length() - 1);
            Log.e("TAG",imageUrl);
            GlideImageLoader.loadRoundImg(context, commentHolder.imageBuy, 0, imageUrl);
            // The listener is set again on every bind, so a recycled row opens the image of the
            // message it currently shows.
            commentHolder.imageBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Dialog dialog = new Dialog(context, R.style.my_dialog);
                    @SuppressLint("WrongViewCast") LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context)
                            .inflate(R.layout.item_bjy_dialog_image, null);

                    ImageView imageDialog = linearLayout.findViewById(R.id.image_dialog);
                    GlideImageLoader.loadRoundImg(context, imageDialog, 0, imageUrl);

                    dialog.setContentView(linearLayout);
                    dialog.setCanceledOnTouchOutside(true);
                    Window w = dialog.getWindow();
                    WindowManager.LayoutParams lp = w.getAttributes();
                    w.setGravity(Gravity.CENTER);
                    w.setWindowAnimations(R.style.select_anim);
                    lp = w.getAttributes();
                    // Measuring with zero (UNSPECIFIED) specs lets the layout size itself to its
                    // content before the window attributes are applied.
                    linearLayout.measure(0, 0);
                    lp.alpha = 9f;
                    w.setAttributes(lp);
                    dialog.show();

                }
            });
        }

        return convertView;
    }

    /**
     * Filled by ButterKnife.bind, which uses the matching _ViewBinding class; every field must
     * exist in item_live_comments_bjy.
     */
    class CommentHolder {
        @BindView(R.id.ll_text)
        LinearLayout llText;
        @BindView(R.id.tv_name_bjy_name)
        TextView tvNameBjyName;
        @BindView(R.id.tv_image_bjy_name)
        TextView tvImageBjyName;
        @BindView(R.id.image_buy)
        ImageView imageBuy;
        @BindView(R.id.ll_image)
        LinearLayout llImage;
        @BindView(R.id.tv_contest_bjy)
        TextView tvContestBjy;

        CommentHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
