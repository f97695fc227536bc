/*
 * Lists the papers shown on the test-details screen. Each row shows the subject name, a sell-type
 * label from TestUtlis.Selltype, how many times the paper can be taken, and its question count.
 * Tapping a row's layout calls ContentItemlistener, which picks the target activity from the sell
 * type and starts it with that item's id.
 */
package taldevex.taldevex.Test.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import taldevex.taldevex.R;
import taldevex.taldevex.Test.Activity.AnswerActivity;
import taldevex.taldevex.Test.Activity.PassThroughActivity;
import taldevex.taldevex.Test.Activity.PractiseActivity;
import taldevex.taldevex.Test.Activity.TestDetailsActivity;
import taldevex.taldevex.Test.Entity.TestDetailsEntity;
import taldevex.taldevex.Test.Utlis.TestUtlis;

public class TestContentAdapter extends BaseAdapter {


    private Context context;
    /**
     * One Intent is created once and reused by every click; setClass and putExtra overwrite its
     * class and any extras with the same names each time.
     */
    private Intent intent=new Intent();
    private List<TestDetailsEntity.EntityBean.PaperListBean> paperList;

    /**
     * The activity is kept as the Context both for inflating rows and for starting the next
     * screen.
     */
    public TestContentAdapter(TestDetailsActivity testDetailsActivity,  List<TestDetailsEntity.EntityBean.PaperListBean> paperList) {
        this.context = testDetailsActivity;
        this.paperList = paperList;

    }

    @Override
    public int getCount() {
        return paperList == null ? 0 : paperList.size();
    }

    @Override
    public Object getItem(int position) {
        // This returns the position boxed as a Long, not the PaperListBean at that position.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_test_content_adpater, null);
            ViewHolderContent holderContent = new ViewHolderContent(convertView);
            convertView.setTag(holderContent);
        }
        ViewHolderContent holder = (ViewHolderContent) convertView.getTag();
        final TestDetailsEntity.EntityBean.PaperListBean paperListBean = paperList.get(position);
        // sellType and position are final so that the click listener below can capture them.
        final String  sellType = paperListBean.getSellType();
        String packName = TestUtlis.Selltype(sellType);
        holder.tvTitleTestContent.setText(paperListBean.getSubjectName());
        holder.tvContentTestType.setText(packName);

        if(TextUtils.equals(sellType,"examPaper")){//当为试卷的时候
            int joinFrequency = paperListBean.getJoinFrequency();
            // A joinFrequency of 0 means unlimited attempts; 3, for example, shows "可做3次".
            if (joinFrequency==0){//当可做次数为0的时候显示无限次
                holder.tvContentTestNumber.setText("无限次");
            }else {//当可做次数不为0时显示可做几次
                holder.tvContentTestNumber.setText("可做"+joinFrequency+"次");
            }
        }else{//当不是试卷时的
            // Every sell type other than "examPaper" is shown as unlimited, whatever its
            // joinFrequency.
            holder.tvContentTestNumber.setText("无限次");
        }
        holder.tvContentTestTopic.setText("共"+String.valueOf(paperListBean.getQstCount())+"道题目");
        // The listener is replaced on each bind, so a recycled row always opens the item now at
        // its position.
        holder.llTestContentApdater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentItemlistener(sellType,position);
            }
        });

        return convertView;
    }

    /**
     * 点击事件
     * @param sellType
     * @param position
     */
    public void ContentItemlistener(String sellType, int position) {
        Log.i("TAG","sellType==="+sellType);
        // "passThrough" opens PassThroughActivity with the raw id under "id". "practiceQuestion"
        // opens PractiseActivity with the id turned into a String, questionsNum 0 and type
        // "Practise". Every other type opens AnswerActivity with the id under "paperId". Receiving
        // screens must therefore read "id" with a different type depending on the route.
        if(TextUtils.equals(sellType,"passThrough")){
            intent.setClass(context, PassThroughActivity.class);
            intent.putExtra("id",paperList.get(position).getId());
        }else if (TextUtils.equals(sellType,"practiceQuestion")){
            intent.setClass(context, PractiseActivity.class);
            intent.putExtra("questionsNum",0);
            intent.putExtra("id",""+paperList.get(position).getId());//拿到列表里这一项的id
            intent.putExtra("type","Practise");//练习
        }else {
            intent.setClass(context,AnswerActivity.class);
            intent.putExtra("paperId",paperList.get(position).getId());
        }
        context.startActivity(intent);
    }

    static class ViewHolderContent {
        @BindView(R.id.tv_title_test_content)
        TextView tvTitleTestContent;
        @BindView(R.id.tv_content_test_type)
        TextView tvContentTestType;
        @BindView(R.id.tv_content_test_number)
        TextView tvContentTestNumber;
        @BindView(R.id.ll_test_content_apdater)
        LinearLayout llTestContentApdater;
        @BindView(R.id.tv_content_test_topic)
        TextView tvContentTestTopic;

        ViewHolderContent(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
