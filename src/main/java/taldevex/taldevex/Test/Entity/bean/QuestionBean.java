/*
 * Holds one exam question as a serializable data object: its text, options, correct answer and
 * analysis, the user's answer and score, answer statistics, favorite and note data, and nested
 * lists that let a question act as a section holding other questions. Nearly every member is a
 * plain field with a getter and setter, so nothing is validated or derived on write. The only
 * linked state is the pair options and optionList, which setOptions points at the same list and
 * getOptions reads with a fallback. Unset numbers read as 0, booleans as false, and strings and
 * lists as null.
 */
package taldevex.taldevex.Test.Entity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable covers the whole object graph: writing a bean succeeds only when the List
 * implementations stored in it and their OptionBean and QuestionBean elements are serializable
 * too, and nested QuestionBean lists are written recursively.
 */
public class QuestionBean  implements Serializable{

    /**
     * Paired with isBoolean() and setBoolean(), so JavaBeans introspection names this property
     * "boolean", not "isBoolean".
     */
    private boolean isBoolean;
    //答案正确错误图标
    private boolean answerBoolean;

    /**
     * Like every int id here, 0 means both "never assigned" and a real 0; the bean cannot tell
     * them apart.
     */
    private int paperMiddleId;
    private int qstId;
    private String addTime;
    private String author;
    /**
     * The getter and setter follow this spelling, so renaming the field also renames the bean
     * property.
     */
    private int complexFalg;
    private int favoritesId;
    private String flag;
    private String pointName;
    private String section;
    private int subjectId;
    private int accuracy;
    private int errorTime;
    private int id;
    private String isAsr;
    private int level;
    private String optAnswer;// 答案
    private String optContent;
    private String optOrder;
    private int placeNumber;
    private int pointId;
    private String qstAnalyze;
    private int qstAnswerNum;
    private String qstContent;
    private int qstRecordstatus;
    private int qstType;
    private int qstrdId;
    /**
     * After setOptions this shares one list reference with optionList; read it through getOptions,
     * which falls back to optionList when this is null.
     */
    private List<OptionBean> options;//题目选项 列表
    /**
     * Second holder for the same options; getOptions reads it only when options is null, for
     * example when this field alone was filled without going through setOptions.
     */
    private List<OptionBean> optionList;//题目选项 列表
    private int rightTime;
    private int score;
    private String shortQstContent;
    private int sort;
    private int state;
    private int status;
    private int time;

    /**
     * Independent of userFillList and userscore: storing an answer here recalculates nothing.
     */
    private String userAnswer;
    private int userscore;

    //收藏的参数 title, note，title是收藏界面之前的内容
    private String title;
    //收藏界面 收藏的内容
    private String noteContent;
    /**
     * Plain flag with no link to noteContent; a non-null note does not set it.
     */
    private boolean noteBoolean;
    //错题本的判断是否是多项选择题
    private List<String> fillList;
    /**
     * Nothing here ties its size or order to fillList; any matching of the two lists happens
     * outside this bean.
     */
    private List<String> userFillList;
    //第几大题的题目类型
    private List<QuestionBean> queryQstMiddleList;
    /**
     * With queryQstMiddleList this lets a QuestionBean contain other QuestionBeans, so a paper can
     * be a tree of section beans holding question beans; the getters hand back the stored list
     * itself, not a copy.
     */
    private List<QuestionBean> queryQuestionList;

    public String getNoteContent() {
        return noteContent;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isNoteBoolean() {
        return noteBoolean;
    }

    public void setNoteBoolean(boolean noteBoolean) {
        this.noteBoolean = noteBoolean;
    }

    public boolean isBoolean() {
        return isBoolean;
    }

    public void setBoolean(boolean aBoolean) {
        isBoolean = aBoolean;
    }

    public boolean isAnswerBoolean() {
        return answerBoolean;
    }

    public void setAnswerBoolean(boolean answerBoolean) {
        this.answerBoolean = answerBoolean;
    }

    public int getPaperMiddleId() {
        return paperMiddleId;
    }

    public void setPaperMiddleId(int paperMiddleId) {
        this.paperMiddleId = paperMiddleId;
    }

    public int getQstId() {
        return qstId;
    }

    public void setQstId(int qstId) {
        this.qstId = qstId;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getComplexFalg() {
        return complexFalg;
    }

    public void setComplexFalg(int complexFalg) {
        this.complexFalg = complexFalg;
    }

    public int getFavoritesId() {
        return favoritesId;
    }

    public void setFavoritesId(int favoritesId) {
        this.favoritesId = favoritesId;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public int getErrorTime() {
        return errorTime;
    }

    public void setErrorTime(int errorTime) {
        this.errorTime = errorTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIsAsr() {
        return isAsr;
    }

    public void setIsAsr(String isAsr) {
        this.isAsr = isAsr;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getOptAnswer() {
        return optAnswer;
    }

    public void setOptAnswer(String optAnswer) {
        this.optAnswer = optAnswer;
    }

    public String getOptContent() {
        return optContent;
    }

    public void setOptContent(String optContent) {
        this.optContent = optContent;
    }

    public String getOptOrder() {
        return optOrder;
    }

    public void setOptOrder(String optOrder) {
        this.optOrder = optOrder;
    }

    public int getPlaceNumber() {
        return placeNumber;
    }

    public void setPlaceNumber(int placeNumber) {
        this.placeNumber = placeNumber;
    }

    public int getPointId() {
        return pointId;
    }

    public void setPointId(int pointId) {
        this.pointId = pointId;
    }

    public String getQstAnalyze() {
        return qstAnalyze;
    }

    public void setQstAnalyze(String qstAnalyze) {
        this.qstAnalyze = qstAnalyze;
    }

    public int getQstAnswerNum() {
        return qstAnswerNum;
    }

    public void setQstAnswerNum(int qstAnswerNum) {
        this.qstAnswerNum = qstAnswerNum;
    }

    public String getQstContent() {
        return qstContent;
    }

    public void setQstContent(String qstContent) {
        this.qstContent = qstContent;
    }

    public int getQstRecordstatus() {
        return qstRecordstatus;
    }

    public void setQstRecordstatus(int qstRecordstatus) {
        this.qstRecordstatus = qstRecordstatus;
    }

    public int getQstType() {
        return qstType;
    }

    public void setQstType(int qstType) {
        this.qstType = qstType;
    }

    public int getQstrdId() {
        return qstrdId;
    }

    public void setQstrdId(int qstrdId) {
        this.qstrdId = qstrdId;
    }

    public int getRightTime() {
        return rightTime;
    }

    public void setRightTime(int rightTime) {
        this.rightTime = rightTime;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getShortQstContent() {
        return shortQstContent;
    }

    public void setShortQstContent(String shortQstContent) {
        this.shortQstContent = shortQstContent;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public int getUserscore() {
        return userscore;
    }

    public void setUserscore(int userscore) {
        this.userscore = userscore;
    }

    public List<String> getFillList() {
        return fillList;
    }

    public void setFillList(List<String> fillList) {
        this.fillList = fillList;
    }

    /**
     * Returns options if set, otherwise optionList. Example: after setOptions(list) both fields
     * hold list and it is returned; if only optionList was filled, options is null and optionList
     * comes back; if neither was set the result is null.
     */
    public List<OptionBean> getOptions() {
        return options == null ? optionList : options;
    }

    /**
     * Assigns the same reference to both fields, so a change made through the passed list or
     * either field is seen by both; passing null clears both, and getOptions then returns null.
     */
    public void setOptions(List<OptionBean> options) {
        this.options = options;
        this.optionList = options;
    }

    public List<QuestionBean> getQueryQstMiddleList() {
        return queryQstMiddleList;
    }

    public void setQueryQstMiddleList(List<QuestionBean> queryQstMiddleList) {
        this.queryQstMiddleList = queryQstMiddleList;
    }

    public List<QuestionBean> getQueryQuestionList() {
        return queryQuestionList;
    }

    public void setQueryQuestionList(List<QuestionBean> queryQuestionList) {
        this.queryQuestionList = queryQuestionList;
    }

    public List<String> getUserFillList() {
        return userFillList;
    }

    public void setUserFillList(List<String> userFillList) {
        this.userFillList = userFillList;
    }
}
