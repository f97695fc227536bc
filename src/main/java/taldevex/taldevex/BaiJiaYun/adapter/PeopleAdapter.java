/*
 * Builds a bottom-anchored dialog listing the users in a live room, with a heading that shows
 * their count. dialogPeople inflates the layout, attaches a ListViewAdapter over the same user
 * list, and sizes the window to full screen width and half its height. It does not call show; the
 * caller shows the dialog passed to the constructor once dialogPeople has run. Each list row shows
 * the user's avatar and name, a teacher label for teacher accounts, and a second label for the
 * entry whose id matches the given userId.
 */
package taldevex.taldevex.BaiJiaYun.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.models.imodels.IUserModel;

import java.util.List;

import taldevex.taldevex.R;
import taldevex.taldevex.Utils.GlideImageLoader;
import taldevex.taldevex.View.CircleImageView;

public class PeopleAdapter {

    private boolean isBoolean = true;
    private Context context;
    private List<IUserModel> iUserModels;
    private String userId;

    /**
     * The list must be non-null, because its size is read here and again in dialogPeople.
     */
    public PeopleAdapter(Context context, Dialog dialog, List<IUserModel> iUserModels, String userId) {
        Log.e("TAG","iUserInModerl===="+iUserModels.size());
        this.context = context;
        this.iUserModels = iUserModels;
        this.dialog = dialog;
        this.userId = userId;
    }

    private TextView textViewPeople;
    private Dialog dialog;
    private ListView listViewPeople;
    private ListViewAdapter listViewAdapter;

    public void dialogPeople() {
        View view = View.inflate(context, R.layout.popu_people, null);
        textViewPeople = view.findViewById(R.id.textview_people);
        listViewPeople = view.findViewById(R.id.listview_people);


        // The count is read once when the dialog is built, so it does not follow later changes to
        // the list.
        textViewPeople.setText("在线人数(" + iUserModels.size() + ")");
        listViewAdapter = new ListViewAdapter(context, iUserModels, userId);
        listViewPeople.setAdapter(listViewAdapter);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        w.setGravity(Gravity.BOTTOM);
        w.setWindowAnimations(R.style.select_anim);
        lp = w.getAttributes();
        // On a 1080×1920 screen the window becomes 1080px wide and 960px tall; integer division
        // drops any odd pixel.
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.height = context.getResources().getDisplayMetrics().heightPixels / 2;
        lp.alpha = 9f;
        w.setAttributes(lp);
    }

    /**
     * Inner class, so it can only be created through a PeopleAdapter instance; it keeps its own
     * references to the context, list and userId.
     */
    public class ListViewAdapter extends BaseAdapter {
        private Context context;
        private List<IUserModel> iUserModels;
        private String userId;

        public ListViewAdapter(Context context, List<IUserModel> iUserModels, String userId) {
            this.context = context;
            this.iUserModels = iUserModels;
            this.userId = userId;
        }

        @Override
        public int getCount() {
            Log.e("TAG","size==="+iUserModels.size());
            // Unlike LiveCommentsAdapter, there is no null check here, so the list must be
            // non-null.
            return iUserModels.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position as a Long, not the IUserModel.
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderPeople viewHolderPeople;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_people_listview, null);
                viewHolderPeople = new ViewHolderPeople(convertView);
                convertView.setTag(viewHolderPeople);
            } else {
                viewHolderPeople = (ViewHolderPeople) convertView.getTag();
            }

            String avatar = iUserModels.get(position).getAvatar();
            GlideImageLoader.loadRoundImg(context, viewHolderPeople.imageviewPeople, 0, avatar);

            viewHolderPeople.tvItemName.setText(iUserModels.get(position).getName());

            // Both labels are set on every bind, in either direction, so a recycled row never
            // keeps the previous user's labels.
            if (iUserModels.get(position).getType() == LPConstants.LPUserType.Teacher) {
                viewHolderPeople.textTeacher.setVisibility(View.VISIBLE);
            } else {
                viewHolderPeople.textTeacher.setVisibility(View.GONE);
            }

            // This label appears only on the row whose user id equals the userId passed in.
            // TextUtils.equals treats two nulls as equal.
            if (TextUtils.equals(userId, iUserModels.get(position).getUserId())) {
                viewHolderPeople.textStudent.setVisibility(View.VISIBLE);
            } else {
                viewHolderPeople.textStudent.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Bound by ButterKnife through the matching _ViewBinding class; all four ids must exist in
         * item_people_listview.
         */
        class ViewHolderPeople {
            @BindView(R.id.imageview_people)
            CircleImageView imageviewPeople;
            @BindView(R.id.tv_item_name)
            TextView tvItemName;
            @BindView(R.id.text_teacher)
            TextView textTeacher;
            @BindView(R.id.text_student)
            TextView textStudent;

            ViewHolderPeople(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
