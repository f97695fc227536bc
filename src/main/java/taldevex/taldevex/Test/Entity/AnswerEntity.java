/*
 * Response shape for an answer paper: a success flag and message around one entity holding the
 * paper, its type settings, the user's record, a list of sections each with its QuestionBean list,
 * and a keGuanTiSum count. Every class offers getters only, so whatever fills them must set the
 * private fields directly; absent objects read as null and absent numbers as 0. The entity and all
 * its nested beans are Serializable, which lets the parsed paper be put into an Intent or Bundle.
 */
package taldevex.taldevex.Test.Entity;

import java.io.Serializable;
import java.util.List;
import taldevex.taldevex.Test.Entity.bean.QuestionBean;

public class AnswerEntity {

    private boolean success;
    private String message;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    /**
     * Serialising this object also writes the QuestionBean lists inside each section, so it
     * succeeds only if QuestionBean is Serializable as well.
     */
    public static class EntityBean implements Serializable {

        private ExamPaperBean examPaper;
        private PaperTypeBean paperType;
        private PaperRecordBean paperRecord;
        private List<PaperMiddleListBean> paperMiddleList;
        /**
         * Reads as 0 when absent, like every int field here.
         */
        private int keGuanTiSum;

        public ExamPaperBean getExamPaper() {
            return examPaper;
        }

        public PaperTypeBean getPaperType() {
            return paperType;
        }

        public PaperRecordBean getPaperRecord() {
            return paperRecord;
        }

        public List<PaperMiddleListBean> getPaperMiddleList() {
            return paperMiddleList;
        }

        public int getKeGuanTiSum() {
            return keGuanTiSum;
        }

        public static class ExamPaperBean implements Serializable {

            private int id;
            private int subjectId;
            private String name;
            /**
             * qstCount and replyTime are plain ints as received; this class applies no unit or
             * range check.
             */
            private int qstCount;
            private int replyTime;
            private int score;
            private int passRate;

            public int getId() {
                return id;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public String getName() {
                return name;
            }

            public int getQstCount() {
                return qstCount;
            }

            public int getReplyTime() {
                return replyTime;
            }

            public int getScore() {
                return score;
            }

            public int getPassRate() {
                return passRate;
            }
        }

        public static class PaperTypeBean implements Serializable {

            /**
             * Each option is kept as the raw String received, with no parsing; callers compare the
             * text themselves, and a missing option is null.
             */
            private String pause;
            private String nextTime;
            private String answerPublish;
            private String collect;
            private String showResult;
            private String describtion;

            public String getPause() {
                return pause;
            }

            public String getNextTime() {
                return nextTime;
            }

            public String getAnswerPublish() {
                return answerPublish;
            }

            public String getCollect() {
                return collect;
            }

            public String getShowResult() {
                return showResult;
            }

            public String getDescribtion() {
                return describtion;
            }
        }

        public static class PaperRecordBean implements Serializable {

            private int id;
            private int objectiveScore;
            private int subjectiveScore;
            private int userScore;
            /**
             * A double, unlike the whole-number scores beside it.
             */
            private double accuracy;
            /**
             * Times are raw strings, not parsed dates; their format is whatever the response
             * holds.
             */
            private String addTime;
            private String updateTime;

            public int getId() {
                return id;
            }

            public int getObjectiveScore() {
                return objectiveScore;
            }

            public int getSubjectiveScore() {
                return subjectiveScore;
            }

            public int getUserScore() {
                return userScore;
            }

            public double getAccuracy() {
                return accuracy;
            }

            public String getAddTime() {
                return addTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }
        }

        public static class PaperMiddleListBean implements Serializable {

            private String name;
            private String title;
            private int type;
            private int score;
            /**
             * Keeps the response order and is null when the response omits it.
             */
            private List<QuestionBean> qstMiddleList;

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public int getScore() {
                return score;
            }

            public List<QuestionBean> getQstMiddleList() {
                return qstMiddleList;
            }
        }
    }
}
