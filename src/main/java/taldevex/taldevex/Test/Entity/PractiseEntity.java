/*
 * Holds one practice response: an exam paper's id, subject id and reply time, plus its question
 * list, nested under one entity. Every class here implements Serializable and has only getters, so
 * each field keeps its Java default (null or 0) unless something writes it directly.
 */
package taldevex.taldevex.Test.Entity;

import java.io.Serializable;
import java.util.List;
import taldevex.taldevex.Test.Entity.bean.QuestionBean;

public class PractiseEntity implements Serializable {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean implements Serializable {

        private ExamPaperBean examPaper;
        /**
         * Null unless filled; nothing here creates an empty list.
         */
        private List<QuestionBean> queryQuestionList;

        public ExamPaperBean getExamPaper() {
            return examPaper;
        }

        public List<QuestionBean> getQueryQuestionList() {
            return queryQuestionList;
        }

        public static class ExamPaperBean implements Serializable {

            private int id;
            private int subjectId;
            private int replyTime;

            public int getId() {
                return id;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public int getReplyTime() {
                return replyTime;
            }
        }
    }
}
