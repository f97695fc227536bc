/*
 * Declares callback contracts for a test screen: showing a subject-picker dialog, passing the
 * chosen subject id or a test id back, signalling that a countdown ended, and adding or removing a
 * collection entry by id.
 */
package taldevex.taldevex.Interface;

import android.content.Context;

import java.util.List;

import taldevex.taldevex.Test.Entity.TestFragmnetEntity;

public interface TestFragmentDialog {
    interface TestDialogDisPlay {
        void TestDialog(Context context, List<TestFragmnetEntity.EntityBean.ExamSubjectListBean> examSubjectList, TestDailogCallBack callBack);//切换数据传参
    }

    interface TestDailogCallBack { //反向回调函数
        void TestDialogCallBack(int subjectId);

        void NetTestInfo(String testid);

    }

    interface CountdownDilalog{//倒计时回调
         void CountodownEnd();
    }
    interface TestCollection{//收藏请求
        void AddCollection(String id);//添加收藏
        void CancelCollection(String id);//取消收藏
    }
}
