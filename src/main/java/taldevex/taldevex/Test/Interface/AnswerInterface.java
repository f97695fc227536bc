package taldevex.taldevex.Test.Interface;

//答案设置接口
public interface AnswerInterface {
    //单选 多选 判断 的选题
    void setUserAnswer(int authorityLayer, int questionlayer, String answer);
    //单选 多选 判断 的选题 增加第几个位置
    void setUserAnswer(int authorityLayer, int questionlayer, int optionPos, String answer);
    //专填写
    void setUserFillList(int authorityLayer, int questionlayer, int fillPos, String answer);
    //填空填写
    void setUserFillList(int authorityLayer, int questionlayer, int blankPos, int pos, String answer);

}
