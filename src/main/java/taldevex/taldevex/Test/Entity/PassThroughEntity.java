/*
 * Response shape for the pass-through request: the paper, an ordered list of levels each with a
 * reply time and its questions, the champion's display name, the user's paper record and a user
 * list. Unlike AnswerEntity, none of these classes is Serializable, so they can't go into an
 * Intent as Serializable extras.
 */
package taldevex.taldevex.Test.Entity;

import java.util.List;
import taldevex.taldevex.Test.Entity.bean.QuestionBean;

public class PassThroughEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private ExamPaperBean examPaper;
        /**
         * One entry per level, in list order; null when the response omits it.
         */
        private List<PassThroughMiddleListBean> passThroughMiddleList;
        private ChampionUserBean championUser;
        private QueryPaperRecordBean queryPaperRecord;
        /**
         * Typed only as List<?>, so elements come out as Object and need a cast before use.
         */
        private List<?> userList;

        public ExamPaperBean getExamPaper() {
            return examPaper;
        }

        public List<PassThroughMiddleListBean> getPassThroughMiddleList() {
            return passThroughMiddleList;
        }

        public ChampionUserBean getChampionUser() {
            return championUser;
        }

        public QueryPaperRecordBean getQueryPaperRecord() {
            return queryPaperRecord;
        }

        public List<?> getUserList() {
            return userList;
        }

        public static class ExamPaperBean {

            private int id;
            private int subjectId;
            private String name;

            public int getId() {
                return id;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public String getName() {
                return name;
            }
        }

        public static class PassThroughMiddleListBean {

            private int replyTime;
            private List<QuestionBean> queryQuestionList;

            public int getReplyTime() {
                return replyTime;
            }

            public List<QuestionBean> getQueryQuestionList() {
                return queryQuestionList;
            }
        }

        public static class ChampionUserBean {

            private String displayName;

            public String getDisplayName() {
                return displayName;
            }
        }

        public static class QueryPaperRecordBean {

            /**
             * An int, so an absent value reads as 0.
             */
            private int testTime;

            public int getTestTime() {
                return testTime;
            }
        }
    }
}
