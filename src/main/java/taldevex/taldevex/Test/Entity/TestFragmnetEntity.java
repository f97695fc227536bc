/*
 * Models a response whose entity groups four lists: articles with image urls, exam subjects, hot
 * papers and new papers. All fields are read-only and default to null or zero, so any of the lists
 * may be absent.
 */
package taldevex.taldevex.Test.Entity;

import java.util.List;

public class TestFragmnetEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<ArticleListBean> articleList;
        private List<ExamSubjectListBean> examSubjectList;
        private List<HotPaperListBean> hotPaperList;
        /**
         * Null when absent, like the other three lists.
         */
        private List<NewPaperListBean> newPaperList;

        public List<ArticleListBean> getArticleList() {
            return articleList;
        }

        public List<ExamSubjectListBean> getExamSubjectList() {
            return examSubjectList;
        }

        public List<HotPaperListBean> getHotPaperList() {
            return hotPaperList;
        }

        public List<NewPaperListBean> getNewPaperList() {
            return newPaperList;
        }

        /**
         * Pairs an article id with an image url; both values are taken as given.
         */
        public static class ArticleListBean {

            private int articleId;
            private String imageUrl;

            public int getArticleId() {
                return articleId;
            }

            public String getImageUrl() {
                return imageUrl;
            }
        }

        /**
         * subjectId and subjectName arrive as a pair; nothing here keeps them consistent.
         */
        public static class ExamSubjectListBean {

            private int subjectId;
            private String subjectName;

            public int getSubjectId() {
                return subjectId;
            }

            public String getSubjectName() {
                return subjectName;
            }
        }

        /**
         * HotPaperListBean and NewPaperListBean have the same three fields but are separate types,
         * so code written for one does not accept the other.
         */
        public static class HotPaperListBean {

            private int id;
            private String name;
            private String sellType;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSellType() {
                return sellType;
            }
        }

        /**
         * Kept distinct from HotPaperListBean; changing one class does not change the other.
         */
        public static class NewPaperListBean {

            private int id;
            private String name;
            private String sellType;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSellType() {
                return sellType;
            }
        }
    }
}
